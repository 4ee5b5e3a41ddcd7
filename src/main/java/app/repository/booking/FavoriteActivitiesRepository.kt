/*
 * Fetches the favorite activities from the booking service as a Result, joining the URL from base
 * and endpoint resources and turning any exception into a Failure without detail.
 */
package app.repository.booking

import android.content.Context
import app.common.remote.api.booking.FavoriteActivitiesApi
import app.common.result.Result
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.FavoriteActivities

class FavoriteActivitiesRepository(
    private val context: Context,
    private val favoriteActivitiesApi: FavoriteActivitiesApi,
) {
    suspend fun getFavoriteActivities(): Result<FavoriteActivities> {
        return try {
            val url = context.resources.getString(R.string.url_base_booking) +
                    context.resources.getString(R.string.endpoint_get_favorite_activities)
            val response = favoriteActivitiesApi.getFavoriteActivities(url).await()
            // The parsed response is passed through unchanged as the success data.
            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}
