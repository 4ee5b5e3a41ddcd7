/*
 * Shows the user's reservations as labelled lists of schedules and drives cancel, favorite,
 * seat-info and access actions through MyReservationsViewModel. Each action calls the view model,
 * and its result comes back through one of six LiveData observers that are registered in
 * onViewCreated and removed in onDestroyView. onResume restarts the view model's connection and
 * reloads the list; the spinner stays up until the reservations observer swaps in a new
 * ReservationDateAdapter. showProgress must run before a places result arrives, because the places
 * observer reads the schedule, position and progress bar that it stores. Views are looked up
 * through a per-fragment cache that onDestroyView clears.
 */
package app.booking.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.dialog.DialogConfirmationData
import app.dialog.LoadingMessageDialogFragment
import app.dialog.ResultDialogFragment
import app.timetable.listener.BookingCallback
import app.booking.adapter.ReservationDateAdapter
import app.booking.viewmodel.MyReservationsViewModel
import app.ui.tracing.CustomTabLauncher
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.PlaceReservationInfo
import com.zalnerix.common.entities.api.booking.Schedule
import com.zalnerix.common.entities.api.booking.UpdateFavoriteActivity
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.elbemex.ValidateAccessInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainElbeMexFragment2 : Fragment(), BookingCallback {
    lateinit var navController: NavController
    private lateinit var _adapter: ReservationDateAdapter
    /**
     * Row index of the schedule being acted on. It is set by showProgress and by
     * CancelReservationListener, and handed to the adapter when seat info arrives.
     */
    var position = 0
    /**
     * This field and _pbSync are lateinit and are set only in showProgress, so placesObserver
     * depends on that call having happened first.
     */
    private lateinit var _scheduleSelected: Schedule
    private lateinit var _pbSync: ProgressBar
    /**
     * Every use goes through ?., so loading-dialog calls do nothing while this is null.
     */
    var loadingDialog: LoadingMessageDialogFragment.LoadingMessageListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = NavHostFragment.findNavController(this)

        // Vertical list that is not reversed; setHasFixedSize tells RecyclerView that content
        // changes do not alter the list's own size.
        findCachedView<RecyclerView>(R.id.rv_my_reservations)!!.apply {
            layoutManager = LinearLayoutManager(
                this@MainElbeMexFragment2.context, LinearLayoutManager.VERTICAL, false
            )
            setHasFixedSize(true)
        }

        // Observers are bound to viewLifecycleOwner, so they stop receiving updates once the view
        // is destroyed; onDestroyView also removes each one explicitly.
        viewModel.reservationsLiveData.observe(
            viewLifecycleOwner, reservationsObserver
        )
        viewModel.loadingMessageLiveData.observe(
            viewLifecycleOwner, messageObserver
        )
        viewModel.bookingResultLiveData.observe(
            viewLifecycleOwner, bookingObserver
        )
        viewModel.updateFavoriteLiveData.observe(
            viewLifecycleOwner, favoriteObserver
        )
        viewModel.placeReservationsLiveData.observe(
            viewLifecycleOwner, placesObserver
        )
        viewModel.validateAccessLiveData.observe(viewLifecycleOwner, accessObserver)
    }

    /**
     * Koin's viewModel() delegate resolves the view model lazily on first access.
     */
    val viewModel: MyReservationsViewModel by viewModel()

    /**
     * A null or empty list hides the spinner and shows the notify message. A non-empty list gets a
     * fresh adapter and fades the list in.
     */
    private val reservationsObserver =
        Observer<ArrayList<Pair<String, ArrayList<Schedule>>>?> { reservations ->
            if (!reservations.isNullOrEmpty()) {
                // The fragment is passed as the adapter's BookingCallback, so row actions come
                // back to the overrides below.
                _adapter = ReservationDateAdapter(reservations, this)
                findCachedView<RecyclerView>(R.id.rv_my_reservations)!!.adapter = _adapter
                findCachedView<ProgressBar>(R.id.progressBar_loading)!!.visibility = View.GONE
                findCachedView<RecyclerView>(R.id.rv_my_reservations)!!.apply {
                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                    visibility = View.VISIBLE
                }
            } else {
                findCachedView<ProgressBar>(R.id.progressBar_loading)!!.visibility = View.GONE
                findCachedView<TextView>(R.id.tv_notify_message)!!.visibility = View.VISIBLE
            }
        }

    /**
     * On success the whole list is reloaded rather than edited in place. On failure the toast
     * shows the exception message, or a stock string when there is none. The loading dialog is
     * dismissed in both cases.
     */
    private val bookingObserver = Observer<BookingResult> { bookingResult ->
        if (bookingResult.result) {
            val notifyChanges = NO_CODE
            loadReservations()
        } else {
            val message = bookingResult.bookingException?.msg
                ?: getString(R.string.txt_not_process_booking_now)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
        loadingDialog?.onDismiss()
    }

    /**
     * Hands the seat list to the adapter together with the position, progress bar and schedule
     * stored by the last showProgress call.
     */
    private val placesObserver =
        Observer<ArrayList<PlaceReservationInfo>> { places ->
            _adapter.updatePlaces(places, position, _pbSync, _scheduleSelected)
        }

    /**
     * The view model emits string resource ids, which are resolved here into text for the loading
     * dialog.
     */
    private val messageObserver = Observer<Int> { message ->
        loadingDialog?.onMessage(getString(message))
    }

    /**
     * Updates every schedule of the affected activity across all groups. The flag becomes the
     * result when adding and its negation when removing. A successful add gives true and a failed
     * add gives false; a successful remove gives false and a failed one true, so a failure leaves
     * the flag as it was before the tap.
     */
    private val favoriteObserver = Observer<UpdateFavoriteActivity> { updateFavorite ->
        if (!updateFavorite.result) {
            Toast.makeText(context, R.string.txt_not_process_favorite, Toast.LENGTH_LONG).show()
        }
        _adapter.listReservations.forEach { (_, schedules) ->
            schedules.forEach { schedule ->
                if (schedule.activity.id == updateFavorite.idActivity) {
                    schedule.favorite =
                        if (updateFavorite.isAddFavorite) updateFavorite.result
                        else !updateFavorite.result
                }
            }
        }
        _adapter.notifyDataSetChanged()
    }

    // Opens the access URL when there is one; otherwise reacts to the returned code
    private val accessObserver = Observer<ValidateAccessInfo> { accessInfo ->
        val context = context
        // The URL is opened only while the fragment has a context; otherwise the code decides what
        // happens.
        if (accessInfo.url != null && context != null) {
            CustomTabLauncher(this@MainElbeMexFragment2).onUnitSelected(accessInfo.url!!)
        } else {
            // Codes other than the two constants show nothing, but the loading dialog is still
            // dismissed below.
            when(accessInfo.code) {
                CODE_ERROR_CREDITS -> {
                    // Accepting this dialog navigates to the payments web view through
                    // PremiumPaymentsNavigator.
                    val dialogData = DialogConfirmationData(
                        getString(R.string.txt_before_continue),
                        getString(R.string.txt_confirm_buy_credits_to_reserve),
                        listener = PremiumPaymentsNavigator(this@MainElbeMexFragment2)
                    )
                    ConfirmDialog.newInstance(dialogData).show(parentFragmentManager, "")
                }
                CODE_BAD_REQUEST -> {
                    // Falls back to the favorite error string when accessInfo carries no message.
                    Toast.makeText(
                        context,
                        accessInfo.errorMessage ?: getString(R.string.txt_not_process_favorite),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        loadingDialog?.onDismiss()
    }

    /**
     * Hides the list and the empty message and shows the spinner until reservationsObserver
     * answers the reload.
     */
    private fun loadReservations() {
        findCachedView<ViewGroup>(R.id.rv_my_reservations)!!.visibility = View.GONE
        findCachedView<TextView>(R.id.tv_notify_message)!!.visibility = View.GONE
        findCachedView<ProgressBar>(R.id.progressBar_loading)!!.visibility = View.VISIBLE
        viewModel.loadReservations()
    }

    /**
     * Only builds and shows a two-button warning. The cancel itself runs from
     * CancelReservationListener, set as listener1, which carries this schedule and position.
     */
    override fun onCancelBookingClick(schedule: Schedule, position: Int) {
        ResultData().apply {
            title = getString(R.string.txt_warning)
            subtitle = getString(R.string.txt_question_cancel_reservation)
            text1 = getString(R.string.txt_cancel_external_activity_msg)
            textButton1 = getString(R.string.btn_txt_yes)
            textButton2 = getString(R.string.btn_txt_no)
            type = TypeResultScreen.DOUBLE_BUTTON_TEXT
            level = LevelResultScreen.WARNING
            listener1 = CancelReservationListener(
                this@MainElbeMexFragment2,
                position,
                schedule
            )
        }.let { resultData ->
            ResultDialogFragment().apply {
                this.resultData = resultData
            }.show(
                parentFragmentManager,
                CancelReservationListener.CANCEL_MY_BOOKINGS_ACTIVITY_DIALOG
            )
        }
    }

    /**
     * Unlike onCancelBookingClick, this shows the loading dialog and calls viewModel.cancel
     * straight away, with no confirmation.
     */
    override fun onCancelClick(schedule: Schedule) {
        loadingDialog?.onRetry()
        viewModel.cancel(schedule)
    }

    /**
     * position is ignored here; the outcome returns through favoriteObserver, which matches
     * schedules by activity id.
     */
    override fun onFavoriteChanged(activityId: Int, isAddFavorite: Boolean, position: Int) {
        if (isAddFavorite) {
            viewModel.addFavoriteActivity(activityId)
        } else {
            viewModel.deleteFavoriteActivity(activityId)
        }
    }

    /**
     * Stores the row's schedule, position and progress bar for placesObserver. Seat info is
     * requested only for numbered-seat schedules, so for other schedules nothing further happens.
     */
    override fun showProgress(schedule: Schedule, position: Int, pbSync: ProgressBar) {
        _scheduleSelected = schedule
        this@MainElbeMexFragment2.position = position
        _pbSync = pbSync
        if (schedule.bookingInfo.isNumberedSeat) {
            viewModel.getPlacesReservedInfo(schedule)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_my_reservations, container, false)

    /**
     * Stops the view model's connection, then detaches the observers. The view cache is cleared
     * after super so that views from the destroyed layout are not returned once a new view exists.
     */
    override fun onDestroyView() {
        viewModel.onStopConnection()
        viewModel.reservationsLiveData.removeObserver(
            reservationsObserver
        )
        viewModel.loadingMessageLiveData.removeObserver(
            messageObserver
        )
        viewModel.bookingResultLiveData.removeObserver(bookingObserver)
        viewModel.updateFavoriteLiveData.removeObserver(favoriteObserver)
        viewModel.placeReservationsLiveData.removeObserver(
            placesObserver
        )
        viewModel.validateAccessLiveData.removeObserver(accessObserver)
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * Runs on every resume, reconnecting first and then reloading, so the list refreshes each time
     * the fragment comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onRestartConnection()
        loadReservations()
    }

    /**
     * Created on first lookup; maps a view id to the view found for it, which may be null for ids
     * absent from the layout.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks views up by id once and caches them; null while the fragment has no view
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A cached null counts as a miss, so an absent id is searched again on every call.
        var view = viewCache!![id]
        if (view == null) {
            // With no view yet or anymore, returns null without touching the cache.
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        // The cast is unchecked, so a wrong type parameter only fails where the caller uses the
        // view.
        return view as T?
    }

    companion object {
        private const val NO_CODE = 0
        /**
         * Both codes are compared with ValidateAccessInfo.code in accessObserver.
         */
        private const val CODE_BAD_REQUEST = 400
        private const val CODE_ERROR_CREDITS = 7033
    }
}
