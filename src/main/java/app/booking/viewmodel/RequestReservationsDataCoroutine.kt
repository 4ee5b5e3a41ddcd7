/*
 * Fetches the reservation history on the IO dispatcher and, on success, starts the favorites step
 * that completes the list. On failure it posts null to reservationsLiveData, the same value an
 * empty history produces.
 */
package app.booking.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.result.Result
import com.zalnerix.common.entities.api.booking.ReservationHistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestReservationsDataCoroutine(val viewModel: MyReservationsViewModel){
    suspend fun invokeSuspend(){
        val resultGetReservationHistory = withContext(Dispatchers.IO) {
            viewModel.reservationHistoryRepository.getReservationHistory()
        }
        when (resultGetReservationHistory) {
            is Result.Success -> {
                val reservationData = resultGetReservationHistory.data as ReservationHistoryData
                // Runs as a separate coroutine, so invokeSuspend returns before favorites are
                // fetched and grouped.
                viewModel.viewModelScope.launch {
                    GetFavoritesActivitiesCoroutine(viewModel,reservationData).invokeSuspend()
                }
            }
            is Result.Failure -> {
                viewModel.reservationsLiveData.value = null
            }
        }
    }
}
