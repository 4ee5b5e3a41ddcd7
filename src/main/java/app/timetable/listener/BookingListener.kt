/*
 * A callback contract for booking list actions. Reserving and cancelling pass a status int, and
 * reserving may also pass a null next button state. The host also handles refreshing, messages and
 * feedback.
 */
package app.timetable.listener

import android.widget.ProgressBar
import com.zalnerix.common.entities.api.booking.Schedule

interface BookingListener {
    fun onCancelBookingClick(schedule: Schedule, status: Int)
    fun onCancelClick(schedule: Schedule)
    fun onReserveClick(schedule: Schedule, status: Int, nextStateBtn: Int?)
    fun onFavoriteChanged(activityId: Int, isFavorite: Boolean, position: Int)
    fun showProgress(schedule: Schedule, position: Int, btn: ProgressBar)
    fun setRefreshing(active: Boolean)
    fun showMessage(message: String)
    fun showFeedback(message: String?, isError: Boolean)
}
