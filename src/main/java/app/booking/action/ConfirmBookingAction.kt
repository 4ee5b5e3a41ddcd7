/*
 * Confirms a booking choice from the result dialog. It records the list position and restarts the
 * loading dialog. Only while the hub connection state equals "CONNECTED" does it mark the schedule
 * as being reserved and launch cancelBookingCoroutine2 in the view model's scope; otherwise it
 * posts a failed BookingResult.
 */
package app.booking.action

import androidx.lifecycle.viewModelScope
import app.booking.viewmodel.cancelBookingCoroutine2
import app.dialog.ResultDialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.Schedule
import kotlinx.coroutines.launch

class ConfirmBookingAction(private val fragment: ElbeMexFragment,
                           private val position: Int,
                           private val schedule: Schedule): ResultDialogFragment.ActionListener {

    override fun onAction() {
        fragment.selectedPosition = position
        fragment.loadingDialog?.onRetry()
        val viewModel = fragment.viewModel
        if (viewModel.hubConnection?.state.equals("CONNECTED")) {
            // BookScheduleAction later looks up reservingScheduleId to retry the reservation.
            // finished is reset before the coroutine starts.
            viewModel.reservingScheduleId = schedule.id
            viewModel.finished = false
            viewModel.viewModelScope.launch { viewModel.cancelBookingCoroutine2(schedule) }
        } else {
            viewModel.bookingResult.value = BookingResult(
                result = false,
                message = R.string.txt_not_process_booking_now
            )
        }
    }
}
