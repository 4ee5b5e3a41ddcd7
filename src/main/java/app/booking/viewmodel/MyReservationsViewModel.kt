/*
 * Backs the reservations screen by owning the shared hub session, starting reservation and
 * favorite loads, and exposing each outcome through single-shot LiveData fields. Loading runs from
 * loadReservations to RequestReservationsDataCoroutine, then GetFavoritesActivitiesCoroutine, then
 * groupReservationsByDate, which fills groupedReservations and posts it. The hub connection lives
 * in the AppSession.instance singleton, so the most recently registered view model receives its
 * callbacks. Connection callbacks cancel any pending countDownTimer before posting to
 * bookingResultLiveData, and onStopConnection and onRestartConnection pair up to drop and rebuild
 * the connection.
 */
package app.booking.viewmodel

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.preferences.SettingsPreferences
import app.repository.booking.AssignFavoriteActivitiesRepository
import app.repository.booking.BookingPlacesRepository
import app.repository.booking.DeleteBookingRepository
import app.repository.booking.DeleteFavoriteActivitiesRepository
import app.repository.booking.FavoriteActivitiesRepository
import app.repository.booking.ReservationHistoryRepository
import app.repository.booking.ValidateAccessRepository
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.MemberPermissionDataSettings
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.FavoriteActivities
import com.zalnerix.common.entities.api.booking.PlaceReservationInfo
import com.zalnerix.common.entities.api.booking.ReservationHistoryData
import com.zalnerix.common.entities.api.booking.Schedule
import com.zalnerix.common.entities.api.booking.UpdateFavoriteActivity
import com.zalnerix.common.entities.uimodel.elbemex.ValidateAccessInfo
import androidx.lifecycle.viewModelScope
import app.booking.AppSession
import app.booking.BookingException
import app.booking.ConnectionListener
import kotlinx.coroutines.launch

class MyReservationsViewModel(
    val context: Context,
    val centerPreferences: SelectedCenterPreferences,
    val loginPreferences: LoginPreferences,
    val settingsPreferences: SettingsPreferences,
    val favoriteActivitiesRepository: FavoriteActivitiesRepository,
    val deleteBookingRepository: DeleteBookingRepository,
    val reservationHistoryRepository: ReservationHistoryRepository,
    val deleteFavoriteActivitiesRepository: DeleteFavoriteActivitiesRepository,
    val assignFavoriteActivitiesRepository: AssignFavoriteActivitiesRepository,
    val bookingPlacesRepository: BookingPlacesRepository,
    val validateAccessRepository: ValidateAccessRepository
) : ViewModel(), ConnectionListener {

    var hubConnection: AppSession? = null
    val reservationsLiveData = SingleLiveEvent<ArrayList<Pair<String,ArrayList<Schedule>>>?>()
    val loadingMessageLiveData = SingleLiveEvent<Int>()
    val bookingResultLiveData = SingleLiveEvent<BookingResult>()
    val updateFavoriteLiveData = SingleLiveEvent<UpdateFavoriteActivity>()
    /**
     * Set to true by all three connection callbacks, whether they report success or failure; this
     * class never sets it back to false.
     */
    var connectionEnded = false
    /**
     * Pending wait timer. cancelCountDown stops it and clears it, so its onFinish cannot post a
     * failure after the hub has answered.
     */
    var countDownTimer: CountDownTimer? = null
    var connectionId = ""
    /**
     * Cleared by loadReservations before each load; the grouping call appends to it.
     */
    internal var groupedReservations : ArrayList<Pair<String,ArrayList<Schedule>>> = ArrayList()
    val placeReservationsLiveData = SingleLiveEvent<ArrayList<PlaceReservationInfo>>()
    val validateAccessLiveData = SingleLiveEvent<ValidateAccessInfo>()

    init {
        val urlSignalR = context.resources.getString(R.string.url_base_signalr) + context.resources.getString(R.string.endpoint_signalr_connect,centerPreferences.getCenterId())
        val authToken = loginPreferences.getAccessToken()
        // Only the first view model creates the session. Later ones reuse the existing instance,
        // along with the URL and token it was built with.
        if (AppSession.instance == null) {
            AppSession.instance = AppSession(urlSignalR, authToken)
        }
        hubConnection = AppSession.instance
        // Registering as listener replaces any earlier listener, so hub events go to the view
        // model that registered last.
        hubConnection?.connectionListener = this
        val memberPermissions = Gson().fromJson(settingsPreferences.getMemberPermissions(), MemberPermissionDataSettings::class.java)
        // Members without booking permission open no connection here. A non-null connection means
        // one already exists, so connect and startListening are skipped.
        if(memberPermissions.canBook) {
            hubConnection?.let {
                if (it.connection == null) {
                    it.connect()
                    it.startListening()
                }
            }
        }
    }

    companion object {
        /**
         * Compares each schedule's activity id against every favorite id. For example, favorites
         * {5} with schedules for activities 5 and 8 set favorite on the first only and leave the
         * second's flag unchanged. Each reservation then appends one pair: its dateProgram and a
         * copy of its schedules ordered by ScheduleStartComparator. An empty history posts null
         * instead of a list.
         */
        fun groupReservationsByDate(viewModel: MyReservationsViewModel, data: ReservationHistoryData, listFavorites:FavoriteActivities?) {
            when{
                data.aaData.isNotEmpty() -> { //El usuario ya tiene reservas
                    for (reservation in data.aaData) {
                        for (schedule in reservation.schedules){
                            // This code only sets favorite to true and never clears it. A null
                            // favorites list skips marking entirely.
                            listFavorites?.let { favorites ->
                                for (item in favorites) {
                                    if (schedule.activity.id == item.idActivity) {
                                        schedule.favorite = true
                                    }
                                }
                            }
                        }
                        viewModel.groupedReservations.add(Pair(reservation.dateProgram, ArrayList<Schedule>().apply { addAll(reservation.schedules.sortedWith(ScheduleStartComparator())) }))
                    }//for
                    viewModel.reservationsLiveData.value = viewModel.groupedReservations
                }
                else -> {
                    viewModel.reservationsLiveData.value = null
                }
            }
        }
    }//Companion

    /**
     * Each connection callback cancels the timer before posting, so the wait's timeout result
     * cannot follow a real one.
     */
    override fun onConnected() {
        connectionEnded = true
        cancelCountDown()
        bookingResultLiveData.value = BookingResult(true)
    }

    override fun onConnectionError(bookingException: BookingException) {
        connectionEnded = true
        cancelCountDown()
        bookingResultLiveData.value = BookingResult(false, bookingException = bookingException)
    }

    override fun onReconnected() {
        connectionEnded = true
        cancelCountDown()
        bookingResultLiveData.value = BookingResult(true)
    }

    override fun onConnectionIdReceived(connectionId: String?) {
        if(connectionId != null){
            this.connectionId = connectionId
        }
    }

    /**
     * The clear must run before the launch, because the grouping step appends to this list rather
     * than replacing it.
     */
    fun loadReservations() {
        groupedReservations.clear()
        viewModelScope.launch { RequestReservationsDataCoroutine(this@MyReservationsViewModel).invokeSuspend() }
    }

    // Validates access to the schedule (streaming or check-in)
    fun cancel(schedule: Schedule) {
        viewModelScope.launch { ValidateAccessCoroutine(this@MyReservationsViewModel, schedule).invokeSuspend() }
    }

    /**
     * These launchers run their suspend work in viewModelScope, so the work is cancelled when the
     * view model is cleared.
     */
    fun cancelBooking(schedule: Schedule) {
        viewModelScope.launch { cancelBookingCoroutine(schedule) }
    }

    fun addFavoriteActivity(activityId: Int) {
        viewModelScope.launch { assignFavoriteActivityCoroutine(activityId) }
    }

    fun deleteFavoriteActivity(activityId: Int) {
        viewModelScope.launch { deleteFavoriteCoroutine(activityId) }
    }

    fun getPlacesReservedInfo(schedule: Schedule) {
        viewModelScope.launch { getBookingPlacesCoroutine(schedule) }
    }

    // Stops the hub connection while the screen is away
    fun onStopConnection() {
        cancelCountDown()
        // Stopping and then nulling the connection is what lets the null check in
        // onRestartConnection open a new one.
        hubConnection?.connection?.stop()
        hubConnection?.connection = null
    }

    // Takes the hub events again and reopens the connection if it was stopped
    fun onRestartConnection() {
        // Re-reads the singleton and registers again, taking callbacks back from any view model
        // that registered in the meantime.
        hubConnection = AppSession.instance
        hubConnection?.connectionListener = this
        hubConnection?.let {
            if (it.connection == null) {
                it.connect()
                it.startListening()
            }
        }
    }

    fun cancelCountDown(){
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
