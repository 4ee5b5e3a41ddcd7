/*
 * Deletes the booking for a schedule on the IO dispatcher, passing the view model's note; success
 * starts the timer unless finished is set, and failure publishes an unsuccessful BookingResult.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.Schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ElbeMexViewModel.cancelBookingCoroutine2(schedule: Schedule) {
    val resultCancelActivity = withContext(Dispatchers.IO) {
        deleteBookingRepository.deleteBooking(schedule.id, note)
    }
    when (resultCancelActivity) {
        is Result.Success -> if (!finished) startTimer()
        is Result.Failure -> bookingResult.value = BookingResult(false)
    }
}
