/*
 * Builds the calendar-event payload for a schedule when the result dialog's add-to-calendar button
 * fires. It combines the schedule's start and end times with the view model's currentDate and
 * publishes the result through sendCalendarData.
 */
package app.booking.action

import app.dialog.ResultDialogFragment
import com.zalnerix.common.entities.api.booking.Schedule
import com.zalnerix.common.entities.uimodel.elbemex.SendCalendarData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.StringTokenizer

class CalendarEventAction(private val fragment: ElbeMexFragment,
                          private val schedule: Schedule
): ResultDialogFragment.CalendarListener {
    override fun onAddToCalendar() {
        val viewModel = fragment.viewModel
        // timeStart and timeEnd are split on colons, so "07:30" gives hour 7 and minute 30. A
        // value without a colon makes the second nextToken throw NoSuchElementException, and a
        // trailing seconds part is ignored.
        val startTokens = StringTokenizer(schedule.timeStart, ":")
        val hourIni = startTokens.nextToken()
        val minutesIni = startTokens.nextToken()

        val endTokens = StringTokenizer(schedule.timeEnd, ":")
        val hoursFin = endTokens.nextToken()
        val minutesFin = endTokens.nextToken()

        // Calendar.MONTH counts from zero, so a March date reads as 2 and is sent as 3.
        viewModel.sendCalendarData.value = SendCalendarData(
            title = schedule.activity.name,
            year = parseDate(viewModel.currentDate).get(Calendar.YEAR),
            month = parseDate(viewModel.currentDate).get(Calendar.MONTH) + 1,
            day = parseDate(viewModel.currentDate).get(Calendar.DAY_OF_MONTH),
            hourInit = hourIni.toInt(),
            minuteInit = minutesIni.toInt(),
            hourEnd = hoursFin.toInt(),
            minuteEnd = minutesFin.toInt()
        )
    }
}

// Parses a "dd/MM/yyyy" date into a calendar
private fun parseDate(date: String): Calendar {
    val format = SimpleDateFormat("dd/MM/yyyy")
    val cal = Calendar.getInstance()
    // SimpleDateFormat.parse throws ParseException when currentDate does not start with a date in
    // the pattern's form.
    cal.time = format.parse(date)
    return cal
}
