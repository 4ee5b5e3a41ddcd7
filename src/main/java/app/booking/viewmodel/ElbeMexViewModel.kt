package app.booking.viewmodel

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.AppSession
import app.booking.BookingException
import app.booking.ConnectionListener
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import app.repository.SettingsRepository
import app.repository.booking.AssignFavoriteActivitiesRepository
import app.repository.booking.BookActivityRepository
import app.repository.booking.BookingPlacesRepository
import app.repository.booking.CalendarAppRepository
import app.repository.booking.DeleteBookingRepository
import app.repository.booking.DeleteFavoriteActivitiesRepository
import app.repository.booking.FavoriteActivitiesRepository
import app.repository.booking.ValidateAccessRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.CalendarData
import com.zalnerix.common.entities.api.booking.FavoriteActivities
import com.zalnerix.common.entities.api.booking.Permission
import com.zalnerix.common.entities.api.booking.PlaceReservationInfo
import com.zalnerix.common.entities.api.booking.Schedule
import com.zalnerix.common.entities.api.booking.UpdateFavoriteActivity
import com.zalnerix.common.entities.uimodel.elbemex.SendCalendarData
import com.zalnerix.common.entities.uimodel.elbemex.ElbeMexAction
import com.zalnerix.common.entities.uimodel.elbemex.ValidateAccessInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Timetable Booking ViewModel
 *
 * A ViewModel is an object that provides the data for a specific UI component, such as a fragment
 * or activity, and contains data handling methods to communicate with the model and update the view.
 *
 * Feature: ElbeMex
 * Description: Book an activity/session
 *
 * @property context Application context
 * @property calendarAppRepository Repository for managing calendar-related data and providing access
 * It handles data operations effectively.
 * @property bookingPlacesRepository Repository for managing places-related data and providing access
 * It handles data operations effectively.
 * @property favoriteActivitiesRepository Repository for accessing and managing user's favorite activities.
 * @property deleteFavoriteActivitiesRepository Interface for deleting favorite activities.
 * @property assignFavoriteActivitiesRepository Interface for assigning a favorite activity item.
 * @property deleteBookingRepository Repository for deleting an existing user booking.
 * @property bookActivityRepository Repository for booking an activity/session.
 * @property loginRepository Repository responsible for handling authentication operations.
 * @property centersRepository Repository for accessing centers data.
 * @property settings Repository for managing user settings data.
 * @property validateAccessRepository Repository for validating access permissions.
 *
 * @property reservingScheduleId Variable to hold the id of the current scheduled reservation
 * @property selectedPlace Hold the number of the place to reserve
 * @property permission Permissions to manage activities
 * @property timeoutTimer Timer started after a booking request, while waiting for the hub response.
 * @property hubConnection Shared signalR hub session
 * @property searchText Text to search for in the activity names and staff names
 * @property schedules List of schedules for the selected day
 * @property currentDate Date of the last requested calendar
 *
 * @property filteredSchedules LiveData object with the filtered activities
 * @property favoritesOnly When true, only favorite activities are shown
 * @property placesResult Results of available places for a specific session
 * @property placeNumber Number of place chosen to book
 * @property bookingResult Results of the reserve operation
 * @property accessInfo Results of the access validation
 * @property sendCalendarData Calendar booking results
 */
class ElbeMexViewModel(
    private val context: Context,
    internal val calendarAppRepository: CalendarAppRepository,
    internal val bookingPlacesRepository: BookingPlacesRepository,
    internal val favoriteActivitiesRepository: FavoriteActivitiesRepository,
    internal val deleteFavoriteActivitiesRepository: DeleteFavoriteActivitiesRepository,
    internal val assignFavoriteActivitiesRepository: AssignFavoriteActivitiesRepository,
    internal val deleteBookingRepository: DeleteBookingRepository,
    internal val bookActivityRepository: BookActivityRepository,
    internal val loginRepository: LoginRepository,
    internal val centersRepository: ListCentersRepository,
    internal val settings: SettingsRepository,
    internal val validateAccessRepository: ValidateAccessRepository,
) : ViewModel(), ConnectionListener {

    var reservingScheduleId: Int? = null
    internal var selectedPlace: Int? = null
    internal var permission: Permission? = null
    private var timeoutTimer: CountDownTimer? = null
    internal var finished = false

    internal var hubConnection: AppSession? = null

    internal var note: String = ""
    internal var schedules = ArrayList<Schedule>()
    internal var currentDate = ""
    var searchText = ""

    val filteredSchedules = SingleLiveEvent<ArrayList<Any>?>()
    var favoritesOnly = false
    val placesResult = SingleLiveEvent<ArrayList<PlaceReservationInfo>>()
    val placeNumber = SingleLiveEvent<Int>()
    val bookingResult = SingleLiveEvent<BookingResult>()
    val favoriteUpdate = SingleLiveEvent<UpdateFavoriteActivity>()
    val accessInfo = SingleLiveEvent<ValidateAccessInfo>()
    val sendCalendarData = SingleLiveEvent<SendCalendarData>()

    /** Sets up the shared signalR hub session */
    init {
        // Get AppSession instance
        val url = context.resources.getString(R.string.url_base_signalr) +
                context.resources.getString(R.string.endpoint_signalr_connect, centersRepository.getSelectedCenterId())
        val authToken = loginRepository.getSelectedCenterId()
        // The hub session is process-wide: only the first ViewModel builds it, so later instances
        // reuse its url and token even if the selected center has changed since.
        if (AppSession.instance == null) {
            AppSession.instance = AppSession(url = url, authToken = authToken)
        }
        hubConnection = AppSession.instance
        // Each new ViewModel takes over the listener, so hub events reach only the most recently
        // created instance.
        hubConnection?.connectionListener = this
        // Check if user can send booking requests
        if (settings.getMemberPermission().canBook) {
            // Open signalR connection
            if (hubConnection?.error == null) {
                hubConnection?.connect()
                hubConnection?.startListening()
            }
        }
    }

    /**
     * Determines whether this schedule matches the current [searchText].
     *
     * Matching is a case-insensitive containing check against either:
     *  - the formatted full name (first name and last name of the related staff, if present), or
     *  - the activity name.
     *
     * @return `true` if the schedule should be included according to the active search text; `false` otherwise.
     */
    private fun Schedule.matchesSearch(): Boolean {
        val staffFullName = (staff?.name.orEmpty()) + " " + (staff?.lastName.orEmpty())
        return staffFullName.trim().contains(searchText, ignoreCase = true) ||
                activity.name.contains(searchText, ignoreCase = true)
    }

    /**
     * Applies new [CalendarData] and optional [FavoriteActivities] to the current ViewModel state.
     *
     * Steps:
     * 1. Updates [permission] with the permission field from [CalendarData].
     * 2. If [favoritesActivities] is not null, iterates over the first calendar's schedules and marks any
     *    schedule whose activity id is contained within the favorites list (flagging it as favorite).
     * 3. Stores the (possibly updated) schedules list into [schedules].
     * 4. Triggers local filtering by invoking [filterActivities].
     *
     * @param data Calendar data returned by the repository containing the schedules.
     * @param favoritesActivities Optional favorites list used to flag favorite schedules.
     */
    internal fun applyCalendarData(data: CalendarData, favoritesActivities: FavoriteActivities?) {
        permission = data.permission

        // Only the first calendar entry is read; an empty calendar list throws
        // IndexOutOfBoundsException. Favorite flags are only ever set to true here, never cleared.
        for (apiDataCalendar in data.calendar[0].schedules) {
            favoritesActivities?.forEach {
                if (apiDataCalendar.activity.id == it.idActivity) {
                    apiDataCalendar.favorite = true
                }
            }
        }

        // The list is replaced by reference, so the flags set above stay visible to the filter.
        this.schedules = data.calendar[0].schedules

        filterActivities()
    }

    /** Starts [WaitMessageTimer] (10 seconds) after request booking reservation */
    internal fun startTimer() {
        // Fires after 10000 ms with ticks every 1000 ms; the finish reports a failed booking.
        timeoutTimer = WaitMessageTimer(this, 10000L, 1000L).start()
    }

    /** SignalR connected: refreshes the schedule being reserved, if any */
    override fun onConnected() {
        // Once a hub event arrives, the timeout is not started for the current booking request;
        // the flag is reset when a new booking is sent.
        finished = true
        cancelTimer()
        reservingScheduleId?.also {
            // Reloads the day and publishes the refreshed schedule as the booking result.
            viewModelScope.launch { requestScheduleCoroutine() }
        }
    }

    /** Connection error from signalR */
    override fun onConnectionError(exception: BookingException) {
        finished = true
        cancelTimer()
        bookingResult.value = (BookingResult(result = false, bookingException = exception))
    }

    /**
     * SignalR reconnected
     * This event is emitted once it has been reconnected to the hub
     */
    override fun onReconnected() {
        finished = true
        cancelTimer()
        reservingScheduleId?.also {
            viewModelScope.launch { requestScheduleCoroutine() }
        }
    }

    /** Stores the note sent by the hub; null notes are ignored. */
    override fun setNote(note: String?) {
        // A null note keeps the previous note, which is then sent with the next booking request.
        if (note != null) {
            this.note = note
        }
    }

    /** Cancel [timeoutTimer] whenever is needed */
    internal fun cancelTimer() {
        timeoutTimer?.also { it.cancel() }
        timeoutTimer = null
    }

    /**
     * Filtering the activities per activity name or staff name
     * Case insensitive containing condition.
     **/
    fun filterActivities() {
        viewModelScope.launch {
            val updatedSchedules: ArrayList<Schedule> = withContext(Dispatchers.IO) {
                // With no favorites filter and no search text the full list is used as is; a copy
                // is still emitted below.
                if (!favoritesOnly && searchText.isEmpty()) {
                    schedules
                } else {
                    schedules
                        .filter { apiData ->
                            if (favoritesOnly) {
                                if (searchText.isEmpty()) {
                                    // With favorites on and an empty search, only the flag
                                    // decides; an empty search text would match every schedule
                                    // anyway.
                                    apiData.favorite
                                } else {
                                    apiData.favorite && apiData.matchesSearch()
                                }
                            } else {
                                apiData.matchesSearch()
                            }
                        }
                        .let { ArrayList(it) }
                }
            }
            // Copying gives observers a new list instance, so later changes to the schedule list
            // don't alter what was emitted.
            val listUpdatedSchedules = arrayListOf<Any>()
            listUpdatedSchedules.addAll(updatedSchedules)
            filteredSchedules.value = (listUpdatedSchedules)
        }
    }

    /**
     * Retrieve calendar data from API
     **/
    fun requestBookingDataList(
        date: String,
        bookingPlaces: ElbeMexAction?,
    ) {
        // Stored before the request, so it holds the requested date even when the request fails.
        currentDate = date
        viewModelScope.launch {
            // Get app calendar
            val scheduleResponse = withContext(Dispatchers.IO) {
                calendarAppRepository.getCalendarApp(date)
            }
            val schedules = scheduleResponse as? Result.Success
            if (schedules == null) {
                // Nothing to show
                if (scheduleResponse is Result.Failure) {
                    filteredSchedules.value = null
                }
                return@launch
            }

            // Check if we must update some schedule data
            bookingPlaces?.also {
                // Load places data
                val placesResponse =
                    withContext(Dispatchers.IO) {
                        bookingPlacesRepository.getBookingPlaces(it.idSchedule)
                    }
                // If loading places fails, the calendar is still applied, just without the updated
                // places.
                placesResponse
                    .let { it as? Result.Success }
                    ?.let { placesResult ->
                        val dataCalendar = schedules.data.calendar[0].schedules
                        for (index in dataCalendar.indices) {
                            // Only the first schedule with a matching id receives the places.
                            if (dataCalendar[index].id == it.idSchedule) {
                                // Get list of places
                                val rawPlaces =
                                    bookingPlacesRepository.flattenSubLists(placesResult.data)
                                val listPlaces =
                                    bookingPlacesRepository.mapPlaceReservations(rawPlaces)
                                dataCalendar[index].places = listPlaces
                                break
                            }
                        }
                    }
            }
            // Load the favorite activities and apply the calendar data
            val calendarData = schedules.data
            // Favorites are loaded in a nested launch so the calendar is applied whether favorites
            // succeed or fail; on failure no schedule gets flagged.
            viewModelScope.launch {
                val favoritesResponse = favoriteActivitiesRepository.getFavoriteActivities()
                applyCalendarData(calendarData, (favoritesResponse as? Result.Success)?.data)
            }
        }
    }

    /**
     * Reserving an activity/booking
     */
    fun reserveActivity(data: Schedule, place: Int?) {
        // Connecting is attempted before every booking, but the state is checked right away, so a
        // connection still being set up counts as not connected and fails the booking.
        hubConnection?.connect()

        // equals on a nullable receiver returns false when there is no session, which takes the
        // error branch.
        if (hubConnection?.state.equals("CONNECTED")) {
            // Kept so a later hub connect or reconnect can refresh this schedule.
            reservingScheduleId = data.id
            selectedPlace = place
            finished = false
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    bookActivityRepository.bookActivity(
                        bookActivityId = data.id,
                        bookPlaceId = place,
                        connectionClientId = note,
                    )
                }
                when (result) {
                    is Result.Success<*> -> {
                        // The timer is started only when no hub event has arrived since this
                        // booking was sent; when it ends it reports a failed booking.
                        if (!finished) {
                            startTimer()
                        }
                    }

                    is Result.Failure -> {
                        // A failed request is reported without the exception, unlike hub
                        // connection errors.
                        bookingResult.value = (BookingResult(result = false))
                    }
                }
            }
        } else {
            // Not connected to the hub, so the booking cannot be sent
            // Send error to show cannot reserve an activity
            bookingResult.value =
                (BookingResult(result = false))
        }
    }
}
