/*
 * Reports a favorite toggle on a schedule row to the booking callback, sending the activity id,
 * the switch's checked state and the row position.
 */
package app.booking.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.timetable.listener.BookingCallback
import com.zalnerix.common.entities.api.booking.Schedule

class FavoriteClickListener(
    private val schedule: Schedule,
    private val favoriteSwitch: SwitchCompat,
    syncHolder: SeatGridViewHolder,
    selectedIds: ArrayList<Int>,
    expanded: Boolean,
    private val listener: BookingCallback,
    private val position: Int,
    layoutParams: LinearLayout.LayoutParams,
    lazyValue: Pair<*, *>
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // The switch state is read when the click arrives, not stored when the listener is built.
        listener.onFavoriteChanged(schedule.activity.id, favoriteSwitch.isChecked, position)
    }
}
