package app.common.format

import android.content.Context
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date helpers on date texts (a pattern tells their form) and calendars.
 */
object DateUtils {

    /**
     * Shared by getCurrentDate and isToday, so texts passed to isToday must use this pattern.
     */
    private const val DAY_PATTERN = "dd/MM/yyyy"

    /**
     * First configured locale, used for names. Parsing uses Locale.getDefault instead.
     */
    private fun locale(context: Context): Locale = context.resources.configuration.locales[0]

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over: 32/01/2024 reads
     * as 01/02/2024.
     */
    private fun parse(date: String, pattern: String): Date? =
        SimpleDateFormat(pattern, Locale.getDefault()).parse(date)

    /** Today as dd/MM/yyyy. */
    fun getCurrentDate(): String = SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(Date())

    /** Names of the twelve months, January first, in the context's language. */
    fun getMonthNames(context: Context): List<String> =
        DateFormatSymbols.getInstance(locale(context)).months.filter { it.isNotEmpty() }
            .map { name -> name.replaceFirstChar { it.titlecase(locale(context)) } }

    /** First letter of each weekday name, Monday first, in the context's language. */
    fun getWeekdayLetters(context: Context): List<String> {
        // weekdays is indexed by the Calendar constants (SUNDAY is 1, index 0 is empty), so
        // mapping the constants gives Monday-first order.
        val names = DateFormatSymbols.getInstance(locale(context)).weekdays
        return listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
            .map { names[it].take(1).uppercase(locale(context)) }
    }

    /** Whether date (dd/MM/yyyy) is today. */
    fun isToday(date: String): Boolean = isTodayInFormat(date, DAY_PATTERN)

    /** Whether date, written in pattern, falls on today. */
    fun isTodayInFormat(date: String, pattern: String): Boolean {
        val day = parse(date, pattern) ?: return false
        // Both sides are compared as yyyyMMdd text, so the time of day is ignored.
        val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return format.format(day) == format.format(Date())
    }

    /** Whether date, written in pattern, is today or a later day. */
    fun isTodayOrLater(date: String, pattern: String): Boolean {
        val day = parse(date, pattern) ?: return false
        val today = Calendar.getInstance().apply { setStartOfDay(this) }
        // Compared with today at 00:00, so a date-only text for today counts as not before.
        return !day.before(today.time)
    }

    /** Whether date (yyyy-MM-dd) lies within the last seven days (today included). */
    fun isWithinWeek(date: String): Boolean {
        val day = parse(date, "yyyy-MM-dd") ?: return false
        val weekAgo = Calendar.getInstance().apply {
            setStartOfDay(this)
            add(Calendar.DAY_OF_YEAR, -7)
        }
        // Spans from midnight seven days back to now. On the 10th, the 3rd through the 10th pass,
        // while tomorrow fails.
        return !day.before(weekAgo.time) && !day.after(Date())
    }

    /**
     * Mutates the calendar in place; date fields are left unchanged.
     */
    fun setStartOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    fun setEndOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        // 23:59:59.999 is the last millisecond of the day.
        calendar.set(Calendar.MILLISECOND, 999)
    }

    /** Whole years from date (written in pattern) to today. */
    fun yearsSince(date: String, pattern: String): Int {
        // Unparseable text returns 0 from the function, not from apply.
        val birth = Calendar.getInstance().apply { time = parse(date, pattern) ?: return 0 }
        val today = Calendar.getInstance()
        var years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // The year only counts once the day of year is reached: born on day 70, on day 69 the
        // count is one less.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) years--
        return years
    }

    /** Age in years of someone born on date (written in pattern). */
    fun getAge(date: String, pattern: String): Int = yearsSince(date, pattern)

    /** Age in years of someone born on date (written in pattern). */
    fun calculateAge(date: String, pattern: String): Int = yearsSince(date, pattern)

    /** Minutes in a duration written HH:mm[:ss]. */
    fun toMinutesOfDay(time: String): Int {
        // Non-numeric parts count as 0 and seconds are ignored: "01:30:45" gives 90.
        val parts = time.split(":").map { it.trim().toIntOrNull() ?: 0 }
        return parts.getOrElse(0) { 0 } * 60 + parts.getOrElse(1) { 0 }
    }

    /** A duration in seconds as "1 min 30 s", "45 s" or "2 min". */
    fun formatDuration(context: Context, seconds: Int): String {
        // toMinutes truncates: 90 gives 1 min and rest 30.
        val minutes = TimeUnit.SECONDS.toMinutes(seconds.toLong())
        val rest = seconds - minutes * 60
        return when {
            minutes == 0L -> "$rest s"
            rest == 0L -> "$minutes min"
            else -> "$minutes min $rest s"
        }
    }

    /** The time HH:mm plus minutes, as HH:mm. */
    fun addMinutes(time: String, minutes: Int): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // The parsed time carries no real date, so adding past midnight wraps: "23:30" plus 45
        // gives "00:15".
        val calendar = Calendar.getInstance().apply { this.time = format.parse(time)!! }
        calendar.add(Calendar.MINUTE, minutes)
        return format.format(calendar.time)
    }
}
