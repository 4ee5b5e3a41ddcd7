/*
 * Fetches favorite activities on the IO dispatcher and hands them with the given calendar data to
 * applyCalendarData; on failure the calendar is still applied, with null in place of the
 * favorites.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.booking.CalendarData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ElbeMexViewModel.favoriteActivitiesCoroutine(
        calendarData: CalendarData) {
    val result = withContext(Dispatchers.IO) {
        favoriteActivitiesRepository.getFavoriteActivities()
    }
    when (result) {
        is Result.Success -> applyCalendarData(calendarData, result.data)
        is Result.Failure -> applyCalendarData(calendarData, null)
    }
}
