/*
 * Asks the repository on the IO dispatcher to mark one activity as favorite for ElbeMexViewModel.
 * It then publishes the outcome through favoriteUpdate as an add request whose result flag is true
 * only when the call succeeded.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.booking.UpdateFavoriteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssignFavoriteActivityCoroutine2(val viewModel: ElbeMexViewModel,val activityId: Int){
    suspend fun invokeSuspend(){
        val resultFavoriteActivity = withContext(Dispatchers.IO) {
            viewModel.assignFavoriteActivitiesRepository.assignFavoriteActivities(activityId)
        }
        viewModel.favoriteUpdate.value = UpdateFavoriteActivity(
                idActivity = activityId,
                isAddFavorite = true,
                result = resultFavoriteActivity is Result.Success,
                filterActive = false
            )
    }
}
