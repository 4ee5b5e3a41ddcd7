package app.timetable.listener

import android.widget.ProgressBar
import com.zalnerix.common.entities.api.booking.Schedule

/**
 * Narrower callback than BookingListener: cancelling a booking passes a list position instead of a status.
 */
interface BookingCallback {
    fun onCancelBookingClick(schedule: Schedule, position: Int)
    fun onCancelClick(schedule: Schedule)
    fun onFavoriteChanged(activityId: Int, isFavorite: Boolean, position: Int)
    fun showProgress(schedule: Schedule, position: Int, btn: ProgressBar)
}
