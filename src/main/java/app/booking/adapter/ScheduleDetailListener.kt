/*
 * Forwards a click to the callback's onCancelClick with the bound schedule; unlike the booking
 * variant, no position is passed.
 */
package app.booking.adapter

import android.view.View
import app.timetable.listener.BookingCallback
import com.zalnerix.common.entities.api.booking.Schedule

class ScheduleDetailListener(
    private val listener: BookingCallback,
    private val schedule: Schedule
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        listener.onCancelClick(schedule)
    }
}
