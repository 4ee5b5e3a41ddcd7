/*
 * Deletes a favorite program on the booking service and reports the outcome as a Result, turning
 * any exception into a Failure without detail.
 */
package app.repository.booking

import android.content.Context
import app.common.remote.api.booking.BookingCancelApi
import app.common.result.Result
import com.proyecto.olympictraining.R

class DeleteFavoriteActivitiesRepository(
    private val context: Context,
    private val deleteFavoriteActivitiesApi: BookingCancelApi,
) {
    suspend fun deleteFavoriteActivities(idProgram: Int): Result<Unit> {
        return try {
            // The program id fills the endpoint's format placeholder before the base URL is
            // prepended.
            val url = context.resources.getString(R.string.url_base_booking) +
                    context.resources.getString(R.string.endpoint_delete_favorite_activities, idProgram)
            deleteFavoriteActivitiesApi.deleteBooking(url).await()
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}
