/*
 * Orders items by Schedule.timeStart ascending; any element that is not a Schedule throws
 * ClassCastException.
 */
package app.booking.viewmodel

import com.zalnerix.common.entities.api.booking.Schedule

class ScheduleStartComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Schedule).timeStart, (b as Schedule).timeStart)
    }
}
