/*
 * Reacts to a booking chosen in the detail fragment by either cancelling or booking an
 * appointment, depending on the action type in the fragment's navigation args. Cancelling goes
 * through a warning dialog, and only its yes button starts the request; booking starts at once.
 * Each request path hides the booking list and shows the progress bar before it launches a view
 * model request in the fragment's lifecycle scope. This callback never makes the list visible
 * again.
 */
package app.induction.booking.args

import android.view.View
import app.dialog.ResultDialogFragment
import app.induction.booking.BookingCallback
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.elbemex.BookingActionType
import com.zalnerix.common.entities.uimodel.elbemex.BookingData
import com.zalnerix.inductionassistant.ui.fragments.InductionBookingDetailFragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import app.induction.viewmodels.requestBookAppointment
import app.induction.viewmodels.requestCancelAppointment
import app.induction.viewmodels.requestCancelAppointmentByIdStaffAssignTask
import kotlinx.coroutines.launch

/**
 * Booking detail callback implementation
 */
internal class BookingDetailCallback(private val owner: InductionBookingDetailFragment) :
    BookingCallback {
    override fun onBookingSelected(data: BookingData, idTask: Int?) {
        // Only CANCEL_APPOINTMENT takes the confirmation path; every other action type books
        // directly.
        if (owner.getArgs().bookingAction.type == BookingActionType.CANCEL_APPOINTMENT) {

            val resultData = ResultData().apply {
                title = owner.getString(R.string.txt_warning)
                subtitle = owner.getString(R.string.txt_question_cancel_appointment)
                text1 = owner.getString(R.string.txt_cancel_appointment_explanation)
                type = TypeResultScreen.DOUBLE_BUTTON_TEXT
                level = LevelResultScreen.WARNING
                textButton1 = owner.getString(R.string.btn_txt_yes)
                textButton2 = owner.getString(R.string.btn_txt_no)
                // No listener is set for the second button, so pressing no starts no request.
                listener1 = object : ResultDialogFragment.ActionListener {
                    override fun onAction() {
                        owner.requireView().run {
                            findViewById<RecyclerView>(R.id.rv_booking_detail_list).also {
                                it.visibility = View.GONE
                            }
                            findViewById<ProgressBar>(R.id.progressBar_loading).also {
                                it.visibility = View.VISIBLE
                            }
                        }
                        // When a staff assignment id is present, the staff-based cancel is used
                        // and the selected booking data is not sent. A missing idTask is sent as
                        // 0.
                        if (owner.getArgs().bookingAction.idStaffAssignTask != null) {
                            owner.lifecycleScope.launch {
                                owner.getViewModel().requestCancelAppointmentByIdStaffAssignTask(
                                    idStaff = owner.getArgs().bookingAction.idStaffAssignTask ?: 0,
                                    idTask = owner.getArgs().bookingAction.idTask ?: 0
                                )
                            }
                        } else {
                            owner.lifecycleScope.launch {
                                // Without a staff id, the selected booking itself is cancelled,
                                // with idTask used as the appointment id (0 when absent).
                                owner.getViewModel().requestCancelAppointment(
                                    bookingData = data,
                                    appointmentId = owner.getArgs().bookingAction.idTask ?: 0
                                )
                            }
                        }
                    }
                }
            }
            // The dialog is shown on the child fragment manager with an empty tag, which ties it
            // to the detail fragment.
            ResultDialogFragment
                .newInstance(resultData)
                .show(owner.childFragmentManager, "")
        } else {
            // Same UI switch as the confirmed cancel path: the list is hidden and the spinner
            // shown before the request is launched.
            owner.requireView().run {
                findViewById<RecyclerView>(R.id.rv_booking_detail_list).also {
                    it.visibility = View.GONE
                }
                findViewById<ProgressBar>(R.id.progressBar_loading).also {
                    it.visibility = View.VISIBLE
                }
            }
            // Unlike the cancel paths, which pass only ids, this sends the whole BookingAction
            // from the args with the booking. The launch is cancelled if the fragment's lifecycle
            // ends.
            owner.lifecycleScope.launch {
                owner.getViewModel().requestBookAppointment(
                    bookingData = data,
                    bookingAction = owner.getArgs().bookingAction
                )
            }
        }

    }
}
