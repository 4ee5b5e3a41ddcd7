/*
 * Reloads the calendar for currentDate, picks the schedule whose id equals reservingScheduleId and
 * publishes a successful BookingResult for it. Numbered-seat schedules go instead to
 * updateBookingPlaces in a new viewModelScope coroutine. A repository failure or an exception
 * while picking the schedule publishes BookingResult(false), and finished is reset on both the
 * success and the repository-failure paths.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.CalendarData
import com.zalnerix.common.entities.api.booking.Schedule
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ElbeMexViewModel.requestScheduleCoroutine() {
    val resultGetCalendarApp = withContext(Dispatchers.IO) {
        calendarAppRepository.getCalendarApp(currentDate)
    }
    when (resultGetCalendarApp) {
        is Result.Success<*> -> {
            try {
                finished = false
                // Only the first calendar entry is searched; an empty calendar throws here and
                // ends in the catch below.
                val scheduleList = (resultGetCalendarApp.data as CalendarData)
                    .calendar[0].schedules
                val dbScheduleArray = mutableListOf<Schedule>()
                for (schedule in scheduleList) {
                    if (schedule.id == reservingScheduleId) {
                        dbScheduleArray.add(schedule)
                    }
                }
                // If no schedule matched, this index throws, which also ends in
                // BookingResult(false).
                val dbSchedule = dbScheduleArray[0]
                val bookingResult = BookingResult(
                    result = true,
                    schedule = dbSchedule
                )
                if (dbSchedule.bookingInfo.isNumberedSeat) {
                    bookingResult.schedule?.let {
                        viewModelScope.launch { updateBookingPlaces(it, bookingResult = bookingResult) }
                    }
                } else {
                    bookingResult.let { result -> this.bookingResult.value = result }
                }
            } catch (e: Exception) {
                bookingResult.value = BookingResult(false)
            }
        }
        is Result.Failure -> {
            finished = false
            bookingResult.value = BookingResult(false)
        }
    }
}
