/*
 * Fetches the external-app record for a scheme from the members API and wraps it in a Result. The
 * URL combines the centers saved by LoginRepository with the scheme, and the request sends a
 * User-Agent of android. HTTP errors carry the first server error when the body parses as
 * ErrorArray; any other exception becomes a plain Failure.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.remote.api.ExternalAppApi
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ErrorArray
import retrofit2.HttpException

class ExternalAppRepository(
    private val context: Context,
    private val loginRepository: LoginRepository,
    private val externalAppsApi: ExternalAppApi,
) {
    suspend fun getSchemaExternalApp(scheme: String): Result<out Any> {
        return try {
            val url = context.getString(R.string.url_base_members) +
                    context.getString(
                        R.string.endpoint_external_app_scheme,
                        loginRepository.getSavedCenters(),
                        scheme
                    )

            val header = mapOf(
                "User-Agent" to "android"
            )

            val result = externalAppsApi.getExternalApp(url = url, headers = header).await()

            Result.Success(result)
        } catch (e: HttpException) {
            // A missing body, unparseable JSON or an empty errors list all yield a Failure with
            // only the HTTP exception.
            val errorBody = e.response()?.errorBody() ?: return Result.Failure(e)
            return try {
                val errors: ErrorArray =
                    Gson().fromJson(errorBody.string(), ErrorArray::class.java)
                Result.Failure(e, errors.errors[0])
            } catch (parseError: Exception) {
                Result.Failure(e)
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
