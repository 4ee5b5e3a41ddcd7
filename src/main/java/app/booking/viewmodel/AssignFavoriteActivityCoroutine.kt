/*
 * Adds an activity to favourites through the repository on the IO dispatcher, then publishes a
 * single add-type update to updateFavoriteLiveData.
 */
package app.booking.viewmodel

import app.common.result.Result.Success
import com.zalnerix.common.entities.api.booking.UpdateFavoriteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MyReservationsViewModel.assignFavoriteActivityCoroutine(activityId: Int) {
    val response = withContext(Dispatchers.IO) {
        assignFavoriteActivitiesRepository.assignFavoriteActivities(activityId)
    }
    // The result flag is true only for a Success response, so any other result counts as false;
    // filterActive is always false here.
    updateFavoriteLiveData.value = UpdateFavoriteActivity(
        idActivity = activityId,
        isAddFavorite = true,
        result = response is Success,
        filterActive = false
    )
}
