/*
 * Removes a booking by sending a JSON body to the delete endpoint for that booking and reports
 * success or the caught exception.
 */
package app.repository.booking

import android.content.Context
import app.common.result.Result
import app.common.remote.api.booking.JsonBookingApi
import com.proyecto.olympictraining.R
import org.json.JSONObject

class DeleteBookingRepository(
    private val context: Context,
    private val deleteBookingApi: JsonBookingApi
) {
    suspend fun deleteBooking(
        bookingActivityId: Int,
        connectionClientId: String
    ): Result<Unit> {
        return try {
            // The path is formatted with bookingActivityId and the only body field is
            // connectionClientId; the response content is discarded, so Success carries Unit.
            deleteBookingApi.createBookingFromJson(
                context.resources.getString(R.string.url_base_booking) +
                        context.resources.getString(
                            R.string.endpoint_delete_booking,
                            bookingActivityId
                        ),
                JSONObject()
                    .put("connectionClientId", connectionClientId)
            ).await()
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
