/*
 * Sends a booking request for an activity, optionally with a chosen seat, and reports only success
 * or the caught exception, since the response body is not kept.
 */
package app.repository.booking

import android.content.Context
import app.common.result.Result
import app.common.remote.api.booking.BookingApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingParams

class BookActivityRepository(
    private val context: Context,
    private val bookActivityApi: BookingApi
) {
    suspend fun bookActivity(
        bookActivityId: Int,
        bookPlaceId: Int?,
        connectionClientId: String
    ): Result<Unit> {
        return try {
            bookActivityApi.createBooking(
                context.resources.getString(R.string.url_base_booking) +
                        context.resources.getString(
                            R.string.endpoint_book_activity,
                            bookActivityId
                        ),
                if (bookPlaceId == null || bookPlaceId == 0) {
                    BookingParams(connectionClientId = connectionClientId, bookedSeat = null)
                } else {
                    BookingParams(
                        connectionClientId = connectionClientId,
                        bookedSeat = bookPlaceId
                    )
                }
            ).await()
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
