/*
 * Cancels a booking on the IO dispatcher. It passes the hub connection's id when a hub connection
 * exists and falls back to the stored connectionId otherwise.
 */
package app.booking.viewmodel

import app.common.result.Result.Failure
import app.common.result.Result.Success
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.Schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MyReservationsViewModel.cancelBookingCoroutine(schedule: Schedule) {
    val bookingCanceled = withContext(Dispatchers.IO) {
        deleteBookingRepository.deleteBooking(schedule.id, hubConnection?.connectionId ?: connectionId)
    }
    when (bookingCanceled) {
        is Success -> {
            if (!connectionEnded) {
                // This branch leaves bookingResultLiveData untouched. It builds a timer with this
                // view model, 20000 ms in total and 1000 ms steps, and stores the value returned
                // by start() in countDownTimer.
                countDownTimer = WaitCountdownTimer(
                    viewModel = this,
                    millisInFuture = 20000,
                    countDownInterval = 1000
                ).start()
            }
        }
        is Failure -> bookingResultLiveData.value = BookingResult(result = false)
    }
}
