/*
 * Fetches the logged-in partner's health graphics permission and wraps the outcome in a Result,
 * returning Success with the response or Failure holding the caught exception.
 */
package app.health.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.remote.api.HealthPermissionApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.health.HealthGraphicsPermission
import retrofit2.HttpException

class HealthGraphicsPermissionRepository constructor(
    private val context: Context,
    private val healthGraphicsPermissionApi: HealthPermissionApi,
    private val loginPreferences: LoginPreferences
) {
    suspend fun getHealthGraphicsPermission(): Result<HealthGraphicsPermission> {

        return try {
            // The endpoint string is formatted with the partner id and appended to the members
            // base URL.
            val url = context.getString(R.string.url_base_members) +
                    context.getString(
                        R.string.endpoint_get_health_graphics_permission,
                        loginPreferences.getPartnerId()
                    )
            val response = healthGraphicsPermissionApi.getHealthGraphicsPermission(url).await()
            Result.Success(response)
        } catch (e: HttpException) {
            Result.Failure(e, null)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}
