/*
 * Holds the filter header row's callback and regional settings, plus the pending search timer that
 * the text watcher cancels and replaces on each edit.
 */
package app.booking.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.timetable.listener.BookingListener
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import java.util.Timer

class FilterViewHolder(
     val listener: BookingListener,
     val regionalConfig: RegionalConfigurationDataSettings,
    view: View
) : RecyclerView.ViewHolder(view) {
    var searchTimer: Timer? = null
}
