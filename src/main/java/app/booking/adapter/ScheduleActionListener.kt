/*
 * Forwards a click to the callback's cancel-booking handler with the schedule and the adapter
 * position captured when the listener was built.
 */
package app.booking.adapter

import android.view.View
import app.timetable.listener.BookingCallback
import com.zalnerix.common.entities.api.booking.Schedule

class ScheduleActionListener(
    private val listener: BookingCallback,
    private val schedule: Schedule,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        listener.onCancelBookingClick(schedule, position)
    }
}
