/*
 * Counts down while the view model waits, posting a different wait message at set points. It posts
 * a failed BookingResult if it runs out before being cancelled.
 */
package app.booking.viewmodel

import android.os.CountDownTimer
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingResult

class WaitCountdownTimer(val viewModel: MyReservationsViewModel, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Ranges are inclusive milliseconds remaining. A tick falling between them, such as 15000,
        // posts nothing, so the previous message remains the last value posted.
        when (millisUntilFinished) {
            in 17000..19000 -> {
                viewModel.loadingMessageLiveData.value = R.string.txt_generic_loading
            }
            in 13000..14000 -> {
                viewModel.loadingMessageLiveData.value = R.string.message_wait_10_seconds
            }
            in 9000..10000  -> {
                viewModel.loadingMessageLiveData.value = R.string.message_wait_5_seconds
            }
        }
    }
    override fun onFinish() {
        viewModel.bookingResultLiveData.value = BookingResult(false)
    }
}
