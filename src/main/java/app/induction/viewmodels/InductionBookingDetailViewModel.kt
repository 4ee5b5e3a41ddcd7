package app.induction.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.DateFormatter
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.SettingsRepository
import app.repository.TaskServiceRepository
import app.repository.inductionassistant.InductionAssistantRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingInfoType
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import com.zalnerix.common.entities.api.onboarding.TaskAvailability
import com.zalnerix.common.entities.uimodel.elbemex.BookingData
import com.zalnerix.common.entities.uimodel.elbemex.BookingInfo
import com.zalnerix.common.entities.uimodel.elbemex.BookingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel in charge of requesting the required information for a booking task and format it
 * so it matches the booking data in [BookingData] required by the UI
 */
class InductionBookingDetailViewModel(
    val context: Context,
    val settings: SettingsRepository,
    val inductionAssistantRepository: InductionAssistantRepository,
    val taskServiceRepository: TaskServiceRepository
): ViewModel() {

    /* LiveData of the booking data list */
    val bookingDataList = MutableLiveData<ArrayList<BookingData>?>()
    /**
     * Single-shot event, so a loading change is delivered once and not replayed after a
     * configuration change.
     */
    val loadingEvent = SingleLiveEvent<Boolean>()


    /**
     * Generate a [BookingData] object from a [GetSheduleTask] data acquired from the API,
     * with information extra including the booking duration [duration]
     */
    fun createBookingData(
        task: GetSheduleTask,
        duration: Int
    ): BookingData {
        // static data already acquired in the task item directly
        val availableName: String = task.task.name
        // Items built here always come from an already scheduled task, so they are marked
        // reserved, unlike the available slots built from availability.
        val availableState: BookingState = BookingState.RESERVED
        // The session id is the staff assign task id, not the task id; the staff name is joined as
        // "name lastName".
        val (availableSessionId, availableStaffFullName) = Pair(
            task.idStaffAssignTask,
            String.format("%s %s", task.staff.name, task.staff.lastName)
        )

        // date
        val availableDateTime: String = task.dateTime
        // Only the time part is extracted for display, while the full date time string is kept
        // separately for the booking.
        val availableTime: String = DateFormatter.formatTime(
            task.dateTime,
            "%s:%s",
            null
        )

        // color
        val cardColorStr: String? = task.task.color

        // booking info (booking place and availability duration)
        val availableBookingInfo = ArrayList<BookingInfo>()
        // place
        if (task.rooms.isNotEmpty()) {
            // Only the first room is shown; with no rooms the place entry is omitted and the
            // duration entry comes first.
            availableBookingInfo.add(
                BookingInfo(
                    info = task.rooms[0].room,
                    type = BookingInfoType.BOOKING_INFO_PLACE
                )
            )
        }
        // duration
        availableBookingInfo.add(
            BookingInfo(
                info = context.getString(
                    R.string.txt_minutes_text_label,
                    duration
                ),
                type = BookingInfoType.BOOKING_INFO_DURATION
            )
        )

        // The card color may be null, since the task color is nullable.
        return BookingData(
            title = availableName,
            type = availableState,
            idStaff = availableSessionId,
            staff = availableStaffFullName,
            date = availableDateTime,
            hour = availableTime,
            info = availableBookingInfo,
            colorStatus = cardColorStr
        )
    }

    /**
     * Get the [TaskAvailability] items of a task for a date, format every available time
     * into a [BookingData] item and publish the resulting list of booking items
     */
    fun requestOBookingOptions(
        taskId: Int,
        date: String
    ) {
        // Request start
        viewModelScope.launch {
            // acquire task availability times
            withContext(Dispatchers.IO) {
                // The view model scope cancels this request when the view model is cleared; the
                // result is then applied on the main thread.
                inductionAssistantRepository.getTaskAvailability(taskId, date)
            }.also { result ->
                if (result is Result.Success) {
                    // if data request succeeded, process items into booking data objects
                    val bookingDataItems = ArrayList<BookingData>()

                    // Process each task acquired as information to booking data objects
                    result.data.forEach { task ->
                        // Process every available element and format it
                        task.availableTimes.forEach { availableTime ->
                            // static booking data
                            val (availableSessionId, availableStaffFullName) = Pair(
                                task.staff.id,
                                String.format("%s %s", task.staff.name, task.staff.lastName)
                            )
                            // Availability slots are bookable, so they are marked available rather
                            // than reserved.
                            val availableState: BookingState = BookingState.AVAILABLE
                            // For availability items the displayed name is the staff full name,
                            // not the task name, and the session id is the staff id.
                            val availableName: String = "${task.staff.name} ${task.staff.lastName}"

                            // date
                            val availableDateTime: String = availableTime
                            // Each available time string yields one booking; a staff entry with no
                            // available times adds nothing to the list.
                            val availableTimeStr: String = DateFormatter.formatTime(
                                availableTime,
                                "%s:%s",
                                null
                            )

                            // booking info (booking place and availability duration)
                            val availableBookingInfo = ArrayList<BookingInfo>()
                            // Place and duration info is rebuilt per time slot, so each booking
                            // owns its own info list.
                            if (task.rooms.isNotEmpty()) {
                                availableBookingInfo.add(
                                    BookingInfo(
                                        info = task.rooms[0].room,
                                        type = BookingInfoType.BOOKING_INFO_PLACE
                                    )
                                )
                            }
                            // The duration comes from the availability entry itself, not from a
                            // caller-supplied value as in createBookingData.
                            availableBookingInfo.add(
                                BookingInfo(
                                    info = context.getString(
                                        R.string.txt_minutes_text_label,
                                        task.duration
                                    ),
                                    type = BookingInfoType.BOOKING_INFO_DURATION
                                )
                            )

                            // No card color is set for availability items. If no slots exist at
                            // all, an empty list is published, which differs from the null
                            // published on failure.
                            bookingDataItems.add(
                                BookingData(
                                    title = availableName,
                                    type = availableState,
                                    idStaff = availableSessionId,
                                    staff = availableStaffFullName,
                                    date = availableDateTime,
                                    hour = availableTimeStr,
                                    info = availableBookingInfo
                                )
                            )
                        }
                    }
                    // Notify activity that booking data was acquired
                    bookingDataList.value = bookingDataItems
                } else if (result is Result.Failure) {
                    // General error
                    bookingDataList.value = null
                }
            }
        }
    }

}
