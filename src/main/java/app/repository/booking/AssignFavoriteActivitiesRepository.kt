/*
 * Fetches the favorite-activities data for one activity and wraps the outcome in a Result, so
 * callers get either the parsed response or the exception instead of a thrown error.
 */
package app.repository.booking

import android.content.Context
import app.common.result.Result
import app.common.remote.api.booking.AssignFavoritesApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.AssignFavoriteActivitiesData

class AssignFavoriteActivitiesRepository(
    private val context: Context,
    private val assignFavoriteActivitiesApi: AssignFavoritesApi
) {
    suspend fun assignFavoriteActivities(activityId: Int) : Result<AssignFavoriteActivitiesData> {
        return try {
            // The URL is the booking base string followed by the endpoint string formatted with
            // activityId; await suspends until the response arrives, and anything thrown on the
            // way ends in Failure.
            val response = assignFavoriteActivitiesApi.assignFavoriteActivities(
                context.resources.getString(R.string.url_base_booking) +
                        context.resources.getString(
                            R.string.endpoint_assign_favorite_activities,
                            activityId
                        )
            ).await()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
