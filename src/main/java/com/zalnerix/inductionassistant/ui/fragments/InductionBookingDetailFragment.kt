/*
 * Shows either the free slots of an induction task or the booked one, depending on the booking
 * action in the navigation arguments, and reports the outcome in a result dialog. Booking loads
 * the options for today's date. Cancelling runs one of two request objects in the lifecycle scope,
 * chosen by whether a staff task id is present. Both paths end in the view model's list or result
 * LiveData. Their observers hide the progress bar and show the list or the dialog.
 */
package com.zalnerix.inductionassistant.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ResultDialogFragment
import app.induction.adapters.BookingAdapter
import app.induction.booking.args.BackClickListener
import app.induction.booking.args.BookingDetailCallback
import app.induction.booking.args.InductionBookingDetailFragmentArgs
import app.induction.booking.args.ScheduleMeetingListener
import app.induction.viewmodels.InductionBookingDetailViewModel
import app.induction.viewmodels.InductionBookingRequest
import app.induction.viewmodels.StaffAssignTaskBookingRequest
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.elbemex.BookingActionType
import com.zalnerix.common.entities.uimodel.elbemex.BookingData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Booking detail of an induction task: the free slots to book, or the booked slot to cancel.
 */
class InductionBookingDetailFragment : Fragment() {

    private val bookingArgs by navArgs<InductionBookingDetailFragmentArgs>()

    private val bookingViewModel by viewModel<InductionBookingDetailViewModel>()

    /**
     * These are public so that objects holding this fragment can read its arguments and view
     * model.
     */
    fun getArgs(): InductionBookingDetailFragmentArgs = bookingArgs

    fun getViewModel(): InductionBookingDetailViewModel = bookingViewModel

    fun navigateBack() {
        // Leaves the screen as a Back press would, and does nothing when the fragment is detached.
        activity?.onBackPressed()
    }

    /**
     * A null list counts as a failed load and opens the error dialog instead of the list.
     */
    private val bookingListObserver = Observer<ArrayList<BookingData>?> { list ->
        requireView().findViewById<ProgressBar>(R.id.progressBar_loading).visibility = View.GONE
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_booking_detail_list)
        if (list != null) {
            recyclerView.adapter = BookingAdapter(list, bookingArgs.bookingAction, BookingDetailCallback(this))
            recyclerView.visibility = View.VISIBLE
        } else {
            showResult(false)
        }
    }

    /** True when the booking or the cancel was accepted. */
    private val resultObserver = Observer<Boolean> { success -> showResult(success) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_induction_booking_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val action = bookingArgs.bookingAction
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        view.findViewById<TextView>(R.id.tv_booking_detail_title).text = action.name
        view.findViewById<TextView>(R.id.tv_booking_detail_description).text = action.description
        view.findViewById<RecyclerView>(R.id.rv_booking_detail_list).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        bookingViewModel.bookingDataList.observe(viewLifecycleOwner, bookingListObserver)
        bookingViewModel.loadingEvent.observe(viewLifecycleOwner, resultObserver)

        // Any other action, which here can only be CANCEL_APPOINTMENT, takes the second branch.
        if (action.type == BookingActionType.BOOK_APPOINTMENT) {
            bookingViewModel.requestOBookingOptions(
                action.idTask ?: 0,
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            )
        } else {
            // The requests run in the fragment's lifecycle scope, so they are cancelled if the
            // fragment is destroyed before they finish.
            lifecycleScope.launch {
                // The request goes by the staff task id when there is one. Otherwise it uses the
                // member group task and task ids, each set to 0 when missing.
                val staffAssignTask = action.idStaffAssignTask
                if (staffAssignTask != null) {
                    StaffAssignTaskBookingRequest(bookingViewModel, staffAssignTask, action.duration).request()
                } else {
                    InductionBookingRequest(
                        bookingViewModel,
                        action.idMemberGroupTask ?: 0,
                        action.idTask ?: 0,
                        action.duration
                    ).request()
                }
            }
        }
    }

    private fun showResult(success: Boolean) {
        // The progress bar is hidden here as well because resultObserver calls showResult
        // directly.
        requireView().findViewById<ProgressBar>(R.id.progressBar_loading).visibility = View.GONE
        val resultData = ResultData().apply {
            type = TypeResultScreen.DOUBLE_TEXT
            cancelable = false
            textButton1 = getString(R.string.btn_txt_accept)
            if (success) {
                level = LevelResultScreen.SUCCESS
                title = getString(R.string.txt_success_title)
                // On success, the accept button hands over to ScheduleMeetingListener with this
                // fragment. On failure, it only goes back.
                listener1 = ScheduleMeetingListener(this@InductionBookingDetailFragment)
            } else {
                level = LevelResultScreen.ERROR
                title = getString(R.string.txt_generic_error_message)
                listener1 = object : ResultDialogFragment.ActionListener {
                    override fun onAction() {
                        navigateBack()
                    }
                }
            }
        }
        // The dialog is shown in the child fragment manager, so it belongs to this fragment.
        ResultDialogFragment.newInstance(resultData).show(childFragmentManager, "")
    }
}
