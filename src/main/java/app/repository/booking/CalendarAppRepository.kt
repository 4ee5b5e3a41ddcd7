/*
 * Requests the calendar data for one day, taking the date as day/month/year text and returning the
 * response or the caught exception as a Result.
 */
package app.repository.booking

import android.content.Context
import app.common.result.Result
import app.common.remote.api.booking.CalendarApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.CalendarData

class CalendarAppRepository(
    private val context: Context,
    private val calendarAppApi: CalendarApi
) {
    suspend fun getCalendarApp(date: String): Result<CalendarData> {
        return try {
            // The text is reordered to year/month/day, e.g. 4/9/31 becomes 31/9/4, and passed as
            // both endpoint arguments; fewer than three parts makes the destructuring throw, which
            // ends in Failure.
            val (day, month, year) = date.split("/")
            val response = calendarAppApi.getCalendar(
                context.resources.getString(R.string.url_base_booking) +
                        context.resources.getString(
                            R.string.endpoint_calendar_app,
                            "$year/$month/$day",
                            "$year/$month/$day"
                        )
            ).await()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
