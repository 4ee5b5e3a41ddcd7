/*
 * Removes an activity from favorites on the IO dispatcher and, only when that succeeds, clears the
 * favorite flag on every loaded schedule of that activity.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.booking.UpdateFavoriteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ElbeMexViewModel.deleteFavoriteActivityCoroutine(activityId: Int) {
    val resultDeleteFavoriteActivity = withContext(Dispatchers.IO) {
        deleteFavoriteActivitiesRepository.deleteFavoriteActivities(activityId)
    }
    val success = resultDeleteFavoriteActivity is Result.Success
    if (success) {
        schedules.forEach {
            if (activityId == it.activity.id) {
                it.favorite = false
            }
        }
    }
    // The update is published whether or not the call succeeded, so observers always learn the
    // outcome and the favoritesOnly mode.
    favoriteUpdate.value = UpdateFavoriteActivity(activityId, false, success, favoritesOnly)
}
