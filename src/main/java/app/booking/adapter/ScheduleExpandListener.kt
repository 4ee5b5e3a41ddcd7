/*
 * Toggles a schedule row's detail panel and keeps selectedIds in step with which schedules are
 * open. The content view's current visibility decides the direction. Collapsing fades the panel
 * out and rotates the arrow left. Expanding either shows the sync progress bar and hands it to the
 * callback, or fades the panel in and rotates the arrow right.
 */
package app.booking.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.timetable.listener.BookingCallback
import app.animation.AnimationEndListener2
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.Schedule

class ScheduleExpandListener(
    private val contentView: LinearLayout,
    private val schedule: Schedule,
    private val arrowView: ImageView,
    private val syncHolder: SeatGridViewHolder,
    private val selectedIds: ArrayList<Int>,
    expanded: Boolean,
    private val listener: BookingCallback,
    private val position: Int,
    layoutParams: LinearLayout.LayoutParams,
    lazyValue: Pair<*, *>
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        if (contentView.visibility == View.VISIBLE) {
            selectedIds.remove(schedule.id)
            val animation = AnimationUtils.loadAnimation(contentView.context, R.anim.anim_fade_out)
            animation.setAnimationListener(AnimationEndListener2(null, contentView))
            contentView.startAnimation(animation)
            ViewHelper.startImageAnimation(arrowView, "ivArrow",arrowView, "view", R.anim.anim_rotate_left)
        } else {

            // The id is added before the branch, so it is recorded even while places are still
            // loading.
            selectedIds.add(schedule.id)

            // Numbered-seat schedules without loaded places are fetched first
            if (schedule.bookingInfo.isNumberedSeat && schedule.places == null) {
                // On this path the panel is not made visible; only the progress bar is shown and
                // passed to the callback.
                syncHolder._pbSync.visibility = View.VISIBLE
                listener.showProgress(schedule, position, syncHolder._pbSync)
            } else {
                val animation = AnimationUtils.loadAnimation(contentView.context, R.anim.anim_fade_in)
                contentView.startAnimation(animation)
                contentView.visibility = View.VISIBLE
                ViewHelper.startImageAnimation(arrowView, "ivArrow",arrowView, "view", R.anim.anim_rotate_right)
            }
        }
    }
}
