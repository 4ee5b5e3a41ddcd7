/*
 * Counts down for ElbeMexViewModel, setting the string resource held in placeNumber at fixed
 * points and publishing an unsuccessful BookingResult when the time runs out.
 */
package app.booking.viewmodel

import android.os.CountDownTimer
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingResult

internal class WaitMessageTimer(
    private val viewModel: ElbeMexViewModel,
    millisInFuture: Long,
    countDownInterval: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        viewModel.bookingResult.value = BookingResult(false)
    }

    /**
     * A tick outside both ranges changes nothing: a tick at 9000 ms sets the loading text, while
     * one at 6000 ms leaves placeNumber as it was.
     */
    override fun onTick(millisUntilFinished: Long) {
        // loading text between 10 and 8 seconds left, wait message between 5 and 4
        when (millisUntilFinished) {
            in 8000L..10000L -> viewModel.placeNumber.value =
                    R.string.txt_generic_loading
            in 4000L..5000L -> viewModel.placeNumber.value =
                    R.string.message_wait_5_seconds
        }
    }
}
