/*
 * Turns date strings from one pattern into another and builds display labels from them.
 * reformatDate and parseDate parse with SimpleDateFormat and throw ParseException on malformed
 * input. The two label builders parse yyyy-MM-dd input, zero-pad the day and take month names from
 * DateUtils.getMonthNames. formatTime reads a UTC timestamp, shifts it into a requested zone and
 * fills the caller's pattern with the hour and minute.
 */
package app.common.format

import android.content.Context
import android.os.Build
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {

    /**
     * Given a date(in String), current format ang the new format, returns a new diferent formatted date
     * @param date to format
     * @param format of date received
     * @param newFormat of date to return
     */
    fun reformatDate(date: String, format: String, newFormat: String) : String {
        // Throws ParseException if date does not match format; for example, the input "14:05" with
        // format "HH:mm" and newFormat "HH.mm" gives "14.05".
        var input = SimpleDateFormat(format);
        var output = SimpleDateFormat(newFormat);
        return output.format(input.parse(date));
    }

    @Throws(ParseException::class)
    fun parseDate(date: String, format: String): Date? {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the next
        // unit instead of failing.
        return SimpleDateFormat(format, Locale.getDefault()).parse(date)
    }

    fun formatDayAndMonth(date: String, context: Context) : String {
        var formattedDate: String = date
        // Malformed input throws ParseException out of this method instead of returning date
        // unchanged.
        parseDate(date, "yyyy-MM-dd")?.let {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = it

            // Day 5 becomes "05", and the month name is cut to three letters and uppercased, so a
            // name like "March" gives "MAR"; a name shorter than three characters throws.
            formattedDate = String.format(
                    "%s %s",
                    if(calendar.get(Calendar.DAY_OF_MONTH) < 10) "0" + calendar.get(Calendar.DAY_OF_MONTH) else calendar.get(Calendar.DAY_OF_MONTH).toString(),
                    DateUtils.getMonthNames(context)[calendar.get(Calendar.MONTH)].substring(0, 3).uppercase(Locale.getDefault())
            )
        }

        return formattedDate
    }

    fun formatDateWithPattern(date: String, context: Context, stringFormat: Int) : String {
        var formattedDate: String = date
        parseDate(date, "yyyy-MM-dd")?.let {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = it

            // stringFormat is a string resource id whose pattern takes, in order, the padded day,
            // the lowercase month name and the integer year.
            formattedDate = String.format(
                context.getString(stringFormat),
                if(calendar.get(Calendar.DAY_OF_MONTH) < 10) "0" + calendar.get(Calendar.DAY_OF_MONTH) else calendar.get(Calendar.DAY_OF_MONTH).toString(),
                DateUtils.getMonthNames(context)[calendar.get(Calendar.MONTH)].lowercase(Locale.getDefault()),
                calendar.get(Calendar.YEAR)
            )
        }

        return formattedDate
    }


    /**
     * Format time from given date
     */
    fun formatTime(date: String, format: String, zoneId: String?) : String {
        var formattedDate = ""
        try {
            // The timestamp is read as UTC and must not carry a zone suffix in the string.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            sdf.parse(date)?.let {
                val calendar = Calendar.getInstance()
                // A null zoneId means UTC. On API 26 and later, ZoneId.of throws for an unknown
                // id, which leads to the empty result below. Older devices fall back to GMT for an
                // unknown id.
                val timeZoneId = when {
                    zoneId != null -> when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                                TimeZone.getTimeZone(ZoneId.of(zoneId))
                            else -> TimeZone.getTimeZone(zoneId)
                        } ?: TimeZone.getTimeZone("UTC")
                    else -> TimeZone.getTimeZone("UTC")
                }

                calendar.timeZone = timeZoneId
                calendar.timeInMillis = it.time

                // With a zone two hours ahead of UTC and format "%s:%s", 14:05 UTC gives "16:05",
                // and a minute value of 9 is padded to "09".
                formattedDate = String.format(
                    format!!,
                    if (calendar.get(Calendar.HOUR_OF_DAY) >= 10) calendar.get(Calendar.HOUR_OF_DAY) else "0" + calendar.get(
                            Calendar.HOUR_OF_DAY
                    ),
                    if (calendar.get(Calendar.MINUTE) >= 10) calendar.get(Calendar.MINUTE) else "0" + calendar.get(
                            Calendar.MINUTE
                    )
                )
            }
        } catch (e: Exception) { }

        // Stays empty when parsing or formatting fails, because every exception is swallowed.
        return formattedDate
    }
}
