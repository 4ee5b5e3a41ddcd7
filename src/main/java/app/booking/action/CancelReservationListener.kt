/*
 * Acts on the confirm button of the cancel-reservation dialog. It copies the row position onto the
 * fragment and shows its loading dialog before the cancel request goes out.
 */
package app.booking.action

import app.dialog.ResultDialogFragment
import app.booking.AppSession
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.Schedule

class CancelReservationListener(
    private val fragment: MainElbeMexFragment2,
    private val position: Int,
    private val schedule: Schedule
) : ResultDialogFragment.ActionListener {
    override fun onAction() {
        fragment.apply {
            this.position = this@CancelReservationListener.position
            loadingDialog?.onRetry()
            viewModel.run {
                // A missing session counts as not connected. Only a CONNECTED session sends the
                // cancel; otherwise a failed BookingResult goes through the same LiveData, so the
                // fragment shows its error toast and dismisses the dialog.
                if (AppSession.instance?.state.equals("CONNECTED")) {
                    cancelBooking(schedule)
                } else {
                    bookingResultLiveData.postValue(BookingResult(false))
                }
            }
        }
    }

    companion object {
        const val CANCEL_MY_BOOKINGS_ACTIVITY_DIALOG = "CANCEL_MY_BOOKINGS_ACTIVITY_DIALOG"
    }
}
