/*
 * Maps two week days to their java.util.Calendar day-of-week constants.
 */
package app.common.listener.week

import java.util.Calendar

enum class WeekDay(var dayNumber: Int) {
    MONDAY(Calendar.MONDAY), SUNDAY(Calendar.SUNDAY),
}
