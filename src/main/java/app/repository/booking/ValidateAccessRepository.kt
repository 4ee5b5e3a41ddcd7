/*
 * Asks the booking service whether access to an activity is allowed for the saved centers and
 * reports the outcome as a Result. The HTTP status and error bodies decide the case, and the
 * Failure's data differs by path: the whole ErrorArray, its first error, or null.
 */
package app.repository.booking

import android.content.Context
import app.common.remote.api.booking.BookingActionApi
import app.repository.LoginRepository
import app.common.result.Result
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ErrorArray
import retrofit2.HttpException

class ValidateAccessRepository(
    private val context: Context,
    private val loginRepository: LoginRepository,
    private val validateAccessApi: BookingActionApi,
) {
    suspend fun validateAccess(activityId: Int): Result<Any?> {
        return try {
            val url = context.getString(R.string.url_base_booking) +
                    context.getString(R.string.endpoint_access_member, activityId, loginRepository.getSavedCenters())

            val response = validateAccessApi.confirmBooking(url).await()
            // Only exactly 200 counts as success, so a 201 or 204 falls to the failure branch.
            if (response.code() == 200) {
                Result.Success(Unit)
            } else {
                // Gson returns null for a null body, so a missing error body yields a Failure with
                // null data.
                val errorsBody = Gson().fromJson(
                    response.errorBody()?.string(), ErrorArray::class.java
                )
                Result.Failure(Throwable(), errorsBody)
            }
        } catch (e: HttpException) {
            // Report the first error of the body; fall back to no detail if it can't be read
            try {
                val errorsBody = Gson().fromJson(
                    e.response()?.errorBody()?.string(), ErrorArray::class.java
                )
                Result.Failure(e, errorsBody.errors[0])
            } catch (_: Exception) {
                Result.Failure(e, null)
            }
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}
