/*
 * Retries the reservation recorded in the view model as reservingScheduleId, at the selected
 * place, when the result dialog's action fires.
 */
package app.booking.action

import app.dialog.ResultDialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingResult

class BookScheduleAction(private val fragment: ElbeMexFragment) :
    ResultDialogFragment.ActionListener {

    override fun onAction() {
        fragment.loadingDialog?.onRetry()
        val viewModel = fragment.viewModel
        // If no loaded schedule has that id, this posts a failed BookingResult instead. If several
        // match, only the first one is reserved.
        if (viewModel.schedules.any { it.id == viewModel.reservingScheduleId }) {
            val scheduleFiltered = viewModel.schedules.filter { it.id == viewModel.reservingScheduleId }
            viewModel.reserveActivity(scheduleFiltered[0], viewModel.selectedPlace)
        } else {
            viewModel.bookingResult.value =  BookingResult(
                result = false,
                message = R.string.txt_not_process_booking_now
            )
        }
    }
}
