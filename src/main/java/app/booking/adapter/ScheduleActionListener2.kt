/*
 * Click handler that sends its Schedule to BookingListener.onCancelClick.
 */
package app.booking.adapter

import android.view.View
import app.timetable.listener.BookingListener
import com.zalnerix.common.entities.api.booking.Schedule

class ScheduleActionListener2(
    private val listener: BookingListener,
    private val schedule: Schedule
) : View.OnClickListener {

    override fun onClick(view: View) {
        listener.onCancelClick(schedule)
    }
}
