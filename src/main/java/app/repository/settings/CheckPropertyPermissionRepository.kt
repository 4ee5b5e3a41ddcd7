/*
 * Updates the isActiveOnBoarding property of the saved member through the members base URL.
 * checkAssistantConfig formats the endpoint resource with the saved-centers value and sends a
 * CheckPropertyPermission body that carries the requested flag. It maps completion to Success and
 * any exception to Failure.
 */
package app.repository.settings

import android.content.Context

import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.settings.CheckPropertyPermission

import app.common.result.Result
import app.common.remote.api.settings.PropertyPermissionApi
import app.repository.LoginRepository

class CheckPropertyPermissionRepository constructor(
    private val context: Context,
    private val loginRepository: LoginRepository,
    private val checkPropertyPermissionApi: PropertyPermissionApi
) {

    suspend fun checkAssistantConfig(isActive: Boolean): Result<Unit> {
        return try {
            val urlBase = context.getString(R.string.url_base_members)
            // The saved-centers value fills the endpoint placeholder and is also sent as
            // idEntity, so the path and the body name the same member.
            val urlEndpoint = context.getString(
                R.string.endpoint_property_permission,
                loginRepository.getSavedCenters()
            )
            val url = "$urlBase$urlEndpoint"
            val json = CheckPropertyPermission(
                idEntity = loginRepository.getSavedCenters(),
                propertyValue = isActive,
                propertyName = "isActiveOnBoarding"
            )
            // Only completion matters here: the response is discarded, and a thrown exception
            // becomes Failure with a null second argument.
            checkPropertyPermissionApi.updatePropertyPermission(url, json).await()
            Result.Success(Unit)
        } catch (e: java.lang.Exception) {
            Result.Failure(e, null)
        }
    }
}
