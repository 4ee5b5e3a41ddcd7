/*
 * Binds a reserve button to one schedule and row position once a seat is chosen. Each selection
 * replaces the click listener, so a click reports the most recently chosen place id to
 * BookingListener.onReserveClick.
 */
package app.booking.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import app.timetable.listener.BookingListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.Schedule

class ReservationButtonBinder(
    private val button: Button,
    private val listener: BookingListener,
    private val schedule: Schedule,
    private val position: Int
) : PlaceSeatAdapter.PlaceSelectionCallback {

    override fun onPlaceSelected(placeId: Int) {
        button.setOnClickListener(ScheduleActionListener(placeId))
        button.text = schedule.bookingStateText
        button.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(button.context, R.color.corporate_color)
        )
        // The button is enabled only when the schedule's booking info says it is reservable, even
        // after a place has been picked.
        button.isEnabled = schedule.bookingInfo.isReservable
    }

    private inner class ScheduleActionListener(private val placeId: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            listener.onReserveClick(schedule, position, placeId)
        }
    }
}
