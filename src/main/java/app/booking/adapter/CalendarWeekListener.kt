/*
 * Relays calendar selector events to the holder's listener: a picked date is stored in the first
 * header entry and then reported, while ready and finish report null with true and false.
 */
package app.booking.adapter

import app.attrs.setC.AdvancedMessageListener
import com.zalnerix.calendaritem.CalendarWeekSelector

class CalendarWeekListener(
    private val holder: FilterViewHolder,
    calendarSelector: CalendarWeekSelector,
    private val items: ArrayList<HeaderAuxData>
) : AdvancedMessageListener {

    override fun onMessage(date: String) {
        items[0].currentDate = date
        holder.listener.showFeedback(date, false)
    }

    override fun onReady() {
        holder.listener.showFeedback(null, true)
    }

    override fun onFinish() {
        holder.listener.showFeedback(null, false)
    }
}
