/*
 * Removes an activity from favourites on the IO dispatcher. On Success it clears the favorite flag
 * on every cached schedule of that activity, then publishes a remove-type update.
 */
package app.booking.viewmodel

import app.common.result.Result.Success
import com.zalnerix.common.entities.api.booking.UpdateFavoriteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MyReservationsViewModel.deleteFavoriteCoroutine(activityId: Int) {
    val response = withContext(Dispatchers.IO) {
        deleteFavoriteActivitiesRepository.deleteFavoriteActivities(activityId)
    }
    // The flag stays false for any non-Success response, and in that case the cached schedules are
    // left unchanged.
    var success = false

    if (response is Success) {
        success = true
        // Each entry's second element holds schedules, and one activity can appear in several of
        // them, so every match is cleared.
        groupedReservations.forEach {
            it.second.forEach { schedule ->
                if (activityId == schedule.activity.id) {
                    schedule.favorite = false
                }
            }
        }
    }

    updateFavoriteLiveData.value = UpdateFavoriteActivity(
        idActivity = activityId,
        isAddFavorite = false,
        result = success,
        filterActive = false
    )
}
