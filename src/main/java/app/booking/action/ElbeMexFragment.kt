/*
 * Shows the bookable schedules for one date in a RecyclerView and turns the list's BookingListener
 * callbacks into calls on ElbeMexViewModel. onViewCreated registers the observers first, and each
 * onResume then shows the loading frame and asks the view model for the current date's data. The
 * view model's LiveData feeds the observers, which build or refresh the adapter and then update
 * seat progress, favourite flags, result dialogs, a browser tab or a calendar insert.
 * selectedPosition holds the row of the most recent callback, so later results land on that row.
 * onDestroyView stops the hub connection, removes the observers and drops the adapter.
 */
package app.booking.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.PlaceReservationInfo
import com.zalnerix.common.entities.api.booking.Schedule
import com.zalnerix.common.entities.api.booking.UpdateFavoriteActivity
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.elbemex.SendCalendarData
import com.zalnerix.common.entities.uimodel.elbemex.ElbeMexAction
import com.zalnerix.common.entities.uimodel.elbemex.ValidateAccessInfo

import app.booking.adapter.BookingScheduleAdapter
import app.timetable.listener.BookingListener
import app.booking.viewmodel.AssignFavoriteActivityCoroutine2
import app.booking.viewmodel.bookingPlacesCoroutine
import app.booking.viewmodel.deleteFavoriteActivityCoroutine
import app.booking.viewmodel.ElbeMexViewModel
import app.booking.viewmodel.validateAccess
import app.common.format.DateUtils
import app.dialog.ConfirmDialog
import app.dialog.DialogConfirmationData
import app.dialog.ResultDialogFragment
import app.dialog.LoadingMessageDialogFragment.LoadingMessageListener

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as the adapter's BookingListener, so every row action (reserve, cancel, favourite, search,
 * week change) arrives through the overrides below.
 */
class ElbeMexFragment : Fragment(), BookingListener {

    /**
     * Resolved through Koin, so it outlives the view; coroutines launched in its viewModelScope
     * keep running after onDestroyView.
     */
    internal val viewModel: ElbeMexViewModel by viewModel()

    internal lateinit var navController: NavController
    private var bookingAdapter: BookingScheduleAdapter? = null
    /**
     * Optional entry point whose date picks the first date shown and whose idSchedule picks the
     * row to scroll to; cleared when an empty or null list arrives, so later loads do not scroll
     * to it again.
     */
    var selectedAction: ElbeMexAction? = null
    /**
     * Adapter position of the row last acted on; placesObserver and bookingResultObserver read it,
     * so each callback sets it before the request that leads to those results.
     */
    internal var selectedPosition: Int = INITIAL_INDEX
    /**
     * Externally assigned loading UI: onRetry opens it, onMessage changes its text, and the
     * observers call onDismiss when a result arrives.
     */
    var loadingDialog: LoadingMessageListener? = null
    /**
     * Set only in showProgress and read by placesObserver, so showProgress must run before
     * placesResult emits.
     */
    private lateinit var _pbSync: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_timetable_booking, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, not per view recreation or resume.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(Event_HorarioListado, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = findNavController()

        //Init observers
        viewModel.filteredSchedules.observe(viewLifecycleOwner, timetableObserver)
        // All observers are bound to viewLifecycleOwner and registered here, before onResume
        // issues the first request, so its first emission is received.
        viewModel.placesResult.observe(viewLifecycleOwner, placesObserver)
        viewModel.placeNumber.observe(viewLifecycleOwner, messageObserver)
        viewModel.bookingResult.observe(viewLifecycleOwner, bookingResultObserver)
        viewModel.favoriteUpdate.observe(viewLifecycleOwner, favoriteObserver)
        viewModel.accessInfo.observe(viewLifecycleOwner, accessObserver)
        viewModel.sendCalendarData.observe(viewLifecycleOwner, calendarObserver)
        //init recyclerview
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Vertical list; setHasFixedSize tells RecyclerView that content changes don't resize the
        // view itself.
        requireView().findViewById<RecyclerView>(R.id.rv_timetable_booking_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_timetable_booking_list).setHasFixedSize(true)
        //get current date.
        viewModel.currentDate = selectedAction?.date ?: DateUtils.getCurrentDate()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the list and hides it until timetableObserver shows it again.
        showLoadingState()
        // Gives the hub connection the current view model before the request starts, since results
        // flow back through it.
        viewModel.hubConnection?.viewModel = viewModel
        viewModel.requestBookingDataList(
            viewModel.currentDate, selectedAction
        )
    }

    override fun onDestroyView() {
        try {
            // Any exception while stopping is only printed, so observer removal and adapter
            // release below always run.
            viewModel.hubConnection?.let{
                it.connection?.stop()
                it.connection = null
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewModel.hubConnection?.let {
            // After this the ?. in onResume finds no connection until the view model creates a new
            // one.
            viewModel.hubConnection = null
        }
        viewModel.filteredSchedules.removeObserver(timetableObserver)
        viewModel.placesResult.removeObserver(placesObserver)
        viewModel.placeNumber.removeObserver(messageObserver)
        viewModel.bookingResult.removeObserver(bookingResultObserver)
        viewModel.favoriteUpdate.removeObserver(favoriteObserver)
        viewModel.accessInfo.removeObserver(accessObserver)
        viewModel.sendCalendarData.removeObserver(calendarObserver)
        // Dropping the adapter makes the next view build a fresh one, which reapplies the header
        // item and the initial scroll.
        bookingAdapter = null
        super.onDestroyView()
    }

    //region BOOK ACTIONS
    override fun onCancelBookingClick(data: Schedule, position: Int){
        //display confirmation dialog before canceling booking
        val dialogCancelData = ResultData()
        // Two-button warning dialog; the yes button runs ConfirmBookingAction with this row's
        // position and schedule, and no just closes it.
        dialogCancelData.let {
            it.title = getString(R.string.txt_warning)
            it.subtitle = getString(R.string.txt_question_cancel_reservation)
            it.text1 = getString(R.string.txt_cancel_external_activity_msg)
            it.textButton1 = getString(R.string.btn_txt_yes)
            it.textButton2 = getString(R.string.btn_txt_no)
            it.type = TypeResultScreen.DOUBLE_BUTTON_TEXT
            it.level = LevelResultScreen.WARNING
            it.listener1 = ConfirmBookingAction(this, position, data)
        }
        ResultDialogFragment().apply {
            resultData = dialogCancelData
            show(
                this@ElbeMexFragment.childFragmentManager, "CANCEL_BOOKING_ACTIVITY_DIALOG"
            )
        }
    }

    override fun onCancelClick(data: Schedule){
        // Opens the loading dialog; posting the string id to placeNumber makes messageObserver set
        // its text, and accessObserver dismisses it once validateAccess reports back.
        loadingDialog?.onRetry()
        viewModel.reservingScheduleId = null
        viewModel.placeNumber.postValue(R.string.txt_generic_loading)
        viewModel.viewModelScope.launch { viewModel.validateAccess(data) }
    }

    override fun onFavoriteChanged(activityId: Int, isFavorite: Boolean, position: Int) {
        // Recorded before the request even though favoriteObserver matches rows by activity id,
        // not position.
        selectedPosition = position
        // true adds the favourite and false deletes it; either outcome arrives as an
        // UpdateFavoriteActivity in favoriteObserver.
        if (isFavorite) {
            viewModel.viewModelScope.launch { AssignFavoriteActivityCoroutine2(viewModel, activityId).invokeSuspend() }
        } else {
            viewModel.viewModelScope.launch { viewModel.deleteFavoriteActivityCoroutine(activityId) }
        }
    }
    //endregion

    // region LOADING STATE AND SCROLL TO ITEM
    private fun showLoadingState() {
        // Hides the list behind the loading frame; timetableObserver hides the frame and fades the
        // list back in.
        requireView().findViewById<RecyclerView>(R.id.rv_timetable_booking_list).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
    }

    private fun hideLoading() {
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
    }

    /**
     * Both branches insert a placeholder Any() at index 0 as the header row, changing the caller's
     * list; that offset is why scroll indexes below add one.
     */
    private fun updateBookingList(schedules: ArrayList<Any>) {
        if (bookingAdapter == null) {
            schedules.add(0, Any())
            // First load only: builds the adapter with the regional configuration, the selected
            // schedule id, the current date and the permission value, then chooses an initial
            // scroll.
            bookingAdapter = BookingScheduleAdapter(
                schedules, this, viewModel.settings.getRegionalConfiguration(),
                selectedAction?.idSchedule, viewModel.currentDate, viewModel.permission
            )
            requireView().findViewById<RecyclerView>(R.id.rv_timetable_booking_list).adapter =
                bookingAdapter
            val idSchedule = selectedAction?.idSchedule
            if (idSchedule != null) { //scroll to selected schedule
                // Example: a match at index 4 of viewModel.schedules scrolls to row 5; no match
                // gives -1 + 1 = 0, so the check below skips scrolling.
                val itemIndex = getScheduleIndexById(idSchedule, viewModel) + 1// offset by the header item.
                if (itemIndex > 0) {
                    // Delayed 300 ms on the main looper; view?. makes the scroll a no-op if the
                    // view is gone by then.
                    val scrollHandler = Handler(Looper.getMainLooper())
                    scrollHandler.postDelayed(
                        {
                            view?.findViewById<RecyclerView>(R.id.rv_timetable_booking_list)
                                ?.smoothScrollToPosition(itemIndex)
                        },
                        300
                    )
                }
            } else {
                // Without a selected schedule, only today's list scrolls, to the first schedule
                // that has not started yet.
                if (DateUtils.isToday(viewModel.currentDate)) { //auto scroll to first schedule of current day if time is available
                    val itemIndex =
                        getFirstActivityIndexOfDay(
                            viewModel
                        ) + 1// offset by the header item.
                    if (itemIndex > 0) {
                        val scrollHandler = Handler(Looper.getMainLooper())
                        scrollHandler.postDelayed(
                            {
                                view?.findViewById<RecyclerView>(R.id.rv_timetable_booking_list)
                                    ?.smoothScrollToPosition(itemIndex)
                            },
                            300
                        )
                    }
                }
            }
        } else { //update data on the same adapter.
            // Later loads reuse the adapter and do not scroll.
            schedules.add(0, Any())
            bookingAdapter?.let { adapter ->
                adapter.updateList(schedules)
            }
        }
    }

    // returns -1 when no schedule has the given id
    private fun getScheduleIndexById(idSchedule: Int, viewModel: ElbeMexViewModel): Int {
        // Linear scan; the first schedule with a matching id wins.
        for (index in 0 until viewModel.schedules.size) {
            if (viewModel.schedules[index].id == idSchedule) {
                return index
            }
        }
        return -1
    }

    // returns the first schedule starting after the current time, -1 when there is none
    private fun getFirstActivityIndexOfDay(viewModel: ElbeMexViewModel): Int {
        // Now and each timeStart are both reduced to HH:mm, so only clock times are compared.
        // Example: at 09:15 with starts "08:00", "09:15", "10:00" it returns 2, because after() is
        // strict.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        val now = format.parse(format.format(Date()))
        if (now != null) {
            for (index in 0 until viewModel.schedules.size) {
                val timeStart = format.parse(viewModel.schedules[index].timeStart)
                if (timeStart != null && timeStart.after(now)) {
                    return index
                }
            }
        }
        return -1
    }

    override fun showProgress(data: Schedule, position: Int, pbSync: ProgressBar) {
        selectedPosition = position
        _pbSync = pbSync
        // Only numbered-seat schedules request place data; the result reaches placesObserver,
        // which hands it to the adapter with the stored position and progress bar.
        if (data.bookingInfo.isNumberedSeat) {
            viewModel.viewModelScope.launch { viewModel.bookingPlacesCoroutine(data) }
        }
    }

    override fun setRefreshing(hasAllSchedulesActive: Boolean) {
        // filterActivities recomputes filteredSchedules, which comes back through
        // timetableObserver with no loading frame.
        viewModel.favoritesOnly = hasAllSchedulesActive
        viewModel.filterActivities()
    }

    override fun showMessage(text: String) {
        val activityFocus = requireActivity().currentFocus
        // Hides the soft keyboard only when a view has focus; the filter is applied 100 ms later
        // on the main looper.
        if (activityFocus != null) {
            val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
            val imm = systemService as? InputMethodManager
            if (imm != null) {
                imm.hideSoftInputFromWindow(activityFocus.windowToken, 0)
            }
        }
        val scrollHandler = Handler(Looper.getMainLooper())
        scrollHandler.postDelayed({
            viewModel.searchText = text
            viewModel.filterActivities()
        }, 100)
    }

    override fun onReserveClick(data: Schedule, position: Int, idActivityLog: Int?) {
        selectedPosition = position
        // reserveActivity's outcome arrives in bookingResultObserver, which dismisses this dialog
        // first.
        loadingDialog?.onRetry()
        viewModel.reserveActivity(data, idActivityLog)
    }

    override fun showFeedback(date: String?, isBackDate: Boolean) {
        // A new date reloads with a null action, so nothing is scrolled to; a null date only logs
        // which week button was pressed.
        if(date != null) {
            showLoadingState()
            viewModel.requestBookingDataList(date, null)
        } else {
            val fa = FirebaseAnalytics.getInstance(requireContext())
            val eventLog =
                if(isBackDate) Event_Btn_HorarioScreen_SemanaPrevia else Event_Btn_HorarioScreen_SemanaSiguiente
            fa.logEvent(eventLog, null)
        }
    }

    private fun showBuyCreditsDialog() {
        val title = getString(R.string.txt_before_continue)
        val subtitle = getString(R.string.txt_confirm_buy_credits_to_reserve)
        // Confirming runs PaymentsNavigationAction for this fragment; used by both the access and
        // booking observers.
        val confirmationData = DialogConfirmationData(title, subtitle, listener = PaymentsNavigationAction(this))

        ConfirmDialog.newInstance(confirmationData).show(childFragmentManager, "")
    }
    //endregion

    //region observers
    private val timetableObserver = Observer<ArrayList<Any>?> { schedules ->
        schedules?.let {
            // Both branches hide the loader and bind the list; an empty list also drops
            // selectedAction so it is not reused.
            if (schedules.isNotEmpty()) {
                hideLoading()
                updateBookingList(schedules)
            } else {
                hideLoading()
                updateBookingList(schedules)
                selectedAction = null
            }
            requireView().findViewById<RecyclerView>(R.id.rv_timetable_booking_list)
                .let { recyclerView ->
                    recyclerView.startAnimation(
                        AnimationUtils.loadAnimation(
                            recyclerView.context,
                            R.anim.anim_fade_in
                        )
                    )
                    recyclerView.visibility = View.VISIBLE
                }
        } ?: run {
            // A null list leaves the RecyclerView GONE from showLoadingState and only shows a
            // toast.
            Toast.makeText(requireContext(), R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
            selectedAction = null
            hideLoading()
        }
    }

    /**
     * placeNumber carries a string resource id, resolved here into the dialog text.
     */
    private val messageObserver = Observer<Int> { message ->
        loadingDialog?.onMessage(getString(message))
    }

    private val accessObserver = Observer<ValidateAccessInfo> { accessInfo ->
        if (accessInfo.url != null && context != null) {
            try {
                val intentBuilder = CustomTabsIntent.Builder()
                val builder = intentBuilder.setToolbarColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.corporate_color
                    )
                ).setInstantAppsEnabled(true).build()
                builder.launchUrl(context!!, Uri.parse(accessInfo.url))
            } catch (e: Exception) {
                context?.let {
                    Toast.makeText(it, it.getString(R.string.txt_url_browser_not_found), Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // Without a URL the code picks the reaction; codes other than these two show nothing,
            // but the loading dialog is still dismissed below.
            when (accessInfo.code) {
                CODE_ERROR_CANCEL_BOOKING -> {
                    Toast.makeText(
                        context,
                        accessInfo.errorMessage
                            ?: getString(R.string.txt_not_process_favorite),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                CODE_UNPAID_RESERVATION -> { //buy credits before making reservation
                    showBuyCreditsDialog()
                }
            }
        }
        loadingDialog?.onDismiss()
    }

    private val calendarObserver = Observer<SendCalendarData> { calendarData ->
        try {
            val startCalendar = Calendar.getInstance()
            // The month is reduced by one because Calendar months start at zero: month 3 becomes
            // Calendar.MARCH (2). Seconds and milliseconds keep their values from getInstance().
            startCalendar.set(
                calendarData.year, calendarData.month - 1, calendarData.day,
                calendarData.hourInit, calendarData.minuteInit
            )
            val endCalendar = Calendar.getInstance()
            endCalendar.set(
                calendarData.year, calendarData.month - 1, calendarData.day,
                calendarData.hourEnd, calendarData.minuteEnd
            )
            // Opens the calendar app's insert screen with the title uppercased and the slot marked
            // busy; a failure to start it is only printed.
            startActivity(
                Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startCalendar.timeInMillis)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endCalendar.timeInMillis)
                    .putExtra(CalendarContract.Events.TITLE, calendarData.title.toUpperCase())
                    .putExtra(
                        CalendarContract.Events.AVAILABILITY,
                        CalendarContract.Events.AVAILABILITY_BUSY
                    )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The places list and the stored progress bar are passed to the row at selectedPosition.
     */
    private val placesObserver = Observer<ArrayList<PlaceReservationInfo>> { places ->
        bookingAdapter?.updateBookingProgressPlaces(
            places, selectedPosition, _pbSync
        )
    }

    private val bookingResultObserver = Observer<BookingResult> { bookingResult ->
        loadingDialog?.onDismiss()
        // On success, a reserved schedule opens a calendar dialog and updates the row; any other
        // state only updates the row at selectedPosition.
        if (bookingResult.result) {
            val schedule = bookingResult.schedule
            if (schedule != null && schedule.bookingState == BOOKING_STATE_RESERVED) {
                //update item and show confirmation dialog to add activity to calendar
                val indexReservation = selectedPosition
                val dialogCalendarData = ResultData()
                dialogCalendarData.let {
                    it.title = getString(R.string.txt_congratulations)
                    it.subtitle = getString(R.string.txt_booking_completed)
                    it.type = TypeResultScreen.ADD_BOOKING_CALENDAR
                    it.text1 = getString(R.string.txt_booking_completed_msg)
                    it.text2 = getString(R.string.txt_quest_add_to_calendar)
                    it.textButton1 = getString(R.string.txt_not_neccesary)
                    it.textButton2 = getString(R.string.txt_add_to_calendar)
                    it.level = LevelResultScreen.SUCCESS
                    // The add-to-calendar button runs CalendarEventAction with the reserved
                    // schedule.
                    it.addBookingCalendarListener =
                        CalendarEventAction(this, schedule)
                }
                ResultDialogFragment().apply {
                    resultData = dialogCalendarData
                    show(
                        this@ElbeMexFragment.childFragmentManager, ""
                    )
                }
                bookingAdapter?.updateItem(schedule, indexReservation)
            } else {
                //update booking item
                bookingAdapter?.updateItem(bookingResult.schedule!!, selectedPosition)
            }
        } else if (bookingResult.message != null) {
            // Checked in order: a plain message wins over a bookingException, and only when
            // neither is present is the result treated as a timeout.
            Toast.makeText(context, bookingResult.message!!, Toast.LENGTH_LONG).show()
        } else if (bookingResult.bookingException != null) {
            when (bookingResult.bookingException?.code) {
                // BUY_CREDITS_TO_RESERVE opens the buy-credits confirmation; every other exception
                // code shows its msg.
                BUY_CREDITS_TO_RESERVE -> { //ask to the user to buy credits.
                    showBuyCreditsDialog()
                }
                else -> {
                    Toast.makeText( //any other error
                        context,
                        bookingResult.bookingException!!.msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else { //timeout signal R, display error dialog
            // Crashlytics keys and an analytics event record the timeout with the selected center
            // id and the saved-centers value, converted to a string under USER_ID.
            val idCenter = viewModel.centersRepository.getSelectedCenterId()
            val idUser = viewModel.loginRepository.getSavedCenters()
            FirebaseCrashlytics.getInstance().setCustomKey(
                SIGNALR_TIMEOUT, true
            )
            FirebaseCrashlytics.getInstance().setCustomKey(
                CENTER_ID, idCenter
            )
            FirebaseCrashlytics.getInstance().setCustomKey(
                USER_ID, idUser.toString()
            )
            FirebaseAnalytics
                .getInstance(requireContext())
                .logEvent(Evnt_SignalR_TimeOut, null)
            //show bookError
            val bookError = ResultData()
            bookError.let {
                it.title = getString(R.string.txt_ops)
                it.subtitle = getString(R.string.txt_something_didnt_go_well)
                it.type = TypeResultScreen.DOUBLE_TEXT
                it.text1 = getString(R.string.txt_booking_error)
                it.text2 = getString(R.string.msg_remember_connection_status)
                it.textButton1 = getString(R.string.btn_txt_try_again)
                it.level = LevelResultScreen.ERROR
                // Try again runs BookScheduleAction for this fragment.
                it.listener1 = BookScheduleAction(
                    this
                )
            }
            ResultDialogFragment().also {
                it.resultData = bookError
                it.show(childFragmentManager, "")
            }
        }
    }

    /**
     * Shows a toast on failure but still updates the rows, so the favourite icon follows the
     * server's answer.
     */
    private val favoriteObserver = Observer<UpdateFavoriteActivity> { result ->
        if (!result.result) {
            Toast.makeText(context, R.string.txt_not_process_favorite, Toast.LENGTH_LONG)
                .show()
        }
        bookingAdapter?.let { adapter ->
            adapter.animateOnBind = false
            adapter.items.forEach {
                // The is check skips the header placeholder. Add with success gives true, add with
                // failure false, remove with success false, remove with failure true.
                if (it is Schedule) {
                    if (it.activity.id == result.idActivity) {
                        val isFavorite = result.isAddFavorite
                        it.favorite =
                            if (isFavorite) result.result else !result.result
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }
    //endregion

    companion object {
        /**
         * Starting value of selectedPosition, the first adapter row.
         */
        const val INITIAL_INDEX = 0

        /**
         * Compared against schedule.bookingState, bookingException.code and
         * ValidateAccessInfo.code in the observers; BUY_CREDITS_TO_RESERVE and
         * CODE_UNPAID_RESERVATION hold the same value but are read in different observers.
         */
        private const val BOOKING_STATE_RESERVED = 3
        private const val BUY_CREDITS_TO_RESERVE = 7033
        private const val CODE_ERROR_CANCEL_BOOKING = 400
        private const val CODE_UNPAID_RESERVATION = 7033

        /**
         * Crashlytics custom key names written on a booking timeout.
         */
        private const val SIGNALR_TIMEOUT = "signalr_timeout"
        private const val CENTER_ID = "idcenter"
        private const val USER_ID = "iduser"

        /**
         * Analytics event names logged on creation, on timeout and by the week navigation in
         * showFeedback.
         */
        private const val Event_HorarioListado = "Evnt_Btn_HorarioScreen_Listado"
        private const val Evnt_SignalR_TimeOut = "Evnt_SignalR_TimeOut"
        private const val Event_Btn_HorarioScreen_SemanaPrevia = "Evnt_Btn_horarioScreen_SemanaPrevia"
        private const val Event_Btn_HorarioScreen_SemanaSiguiente = "Evnt_Btn_horarioScreen_SemanaSiguiente"
    }
}
