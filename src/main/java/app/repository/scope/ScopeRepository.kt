/*
 * Loads the workout resume for the stored partner id. On an HTTP error, the error body is parsed
 * with Gson so the Failure can carry the server's first error entry, and any other exception is
 * wrapped as it is.
 */
package app.repository.scope

import android.content.Context
import app.common.remote.api.home.WorkoutResumeApi
import app.common.result.Result
import app.preferences.LoginPreferences
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ErrorArray
import com.zalnerix.common.entities.api.home.WorkoutResumeData
import retrofit2.HttpException

/**
 * The resume of the member's current workout plan. A server error carries its first ErrorData.
 */
open class ScopeRepository(
    private val context: Context,
    private val api: WorkoutResumeApi,
    private val loginPreferences: LoginPreferences
) {
    suspend fun getWorkoutResume(): Result<WorkoutResumeData> {
        return try {
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_get_workout_resume,
                loginPreferences.getPartnerId()
            )
            Result.Success(api.getWorkoutResume(url).await())
        } catch (e: HttpException) {
            // With no error body, the failure carries only the exception.
            val errorBody = e.response()?.errorBody() ?: return Result.Failure(e)
            try {
                // errorBody.string() consumes the body. A body that does not parse, or a null or
                // empty errors list, throws here and falls back to a plain Failure.
                Result.Failure(e, Gson().fromJson(errorBody.string(), ErrorArray::class.java).errors[0])
            } catch (parseError: Exception) {
                Result.Failure(e)
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
