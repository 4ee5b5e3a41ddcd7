/*
 * Loads the member's favorite activities on the IO dispatcher and hands them, along with the
 * already fetched reservation history, to MyReservationsViewModel.groupReservationsByDate, which
 * marks favorites and publishes the grouped list.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.booking.FavoriteActivities
import com.zalnerix.common.entities.api.booking.ReservationHistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFavoritesActivitiesCoroutine(val viewModel: MyReservationsViewModel,val reservationData: ReservationHistoryData){
    suspend fun invokeSuspend(){
        val resultGetFavoriteActivities = withContext(Dispatchers.IO) {
            viewModel.favoriteActivitiesRepository.getFavoriteActivities()
        }
        when (resultGetFavoriteActivities) {
            is Result.Success -> {
                MyReservationsViewModel.groupReservationsByDate(viewModel,reservationData, resultGetFavoriteActivities.data as FavoriteActivities)
            }
            is Result.Failure -> {
                // A failed favorites call does not block the list: grouping still runs with null,
                // so no schedule gets marked as favorite.
                MyReservationsViewModel.groupReservationsByDate(viewModel,reservationData, null)
            }
        }
    }
}
