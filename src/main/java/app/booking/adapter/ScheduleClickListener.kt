/*
 * Opens and closes the detail part of one booking row when the row is clicked, using the shared
 * selectedIds list as the record of open rows that the adapter reads on every bind. Closing fades
 * out and empties the content once the animation ends. Opening fills the content through
 * bindSchedule first. For numbered-seat schedules with no places loaded, it shows the row's
 * progress bar and hands the schedule, position and bar to listener.showProgress instead of
 * animating. The adapter's updateBookingProgressPlaces takes that same position and bar to finish
 * the opening.
 */
package app.booking.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import app.animation.AnimationEndCallback
import app.animation.AnimationEndListener2
import app.timetable.listener.BookingListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.Schedule
import java.util.ArrayList

class ScheduleClickListener(
    private val holder: BookingDetailHolder,
    private val selectedIds: ArrayList<Int>,
    private val schedule: Schedule,
    private val params: LinearLayout.LayoutParams,
    private val listener: BookingListener,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.requestFocus()
        // Visibility of the content is the open state here, while the adapter opens rows from
        // selectedIds, so both are updated together on each click.
        if (holder.viewContent.visibility == View.VISIBLE) {
            selectedIds.remove(schedule.id)
            holder.viewContent.run {
                startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.anim_fade_out).apply {
                        setAnimationListener(
                            AnimationEndListener2(
                                object : AnimationEndCallback {
                                    override fun onFinished() {
                                        // Children are removed only after the fade-out finishes,
                                        // so the content stays visible while it fades.
                                        holder.viewContent.removeAllViews()
                                    }
                                },
                                this@run
                            )
                        )
                    }
                )
            }
            holder._ivArrow.startAnimation(
                AnimationUtils.loadAnimation(holder._ivArrow.context, R.anim.anim_rotate_left)
            )
        } else {
            // The content is filled before the id is added and before the row becomes visible, so
            // it is never shown empty.
            holder.bindSchedule(schedule, params, listener)
            selectedIds.add(schedule.id)
            if (schedule.bookingInfo.isNumberedSeat) {
                if (schedule.places != null) {
                    holder.viewContent.run {
                        startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                        visibility = View.VISIBLE
                    }
                    holder._ivArrow.startAnimation(
                        AnimationUtils.loadAnimation(holder._ivArrow.context, R.anim.anim_rotate_right)
                    )
                } else {
                    // No opening animation runs on this path; the row stays closed with its id
                    // already in selectedIds until the seats arrive and the adapter rebinds it.
                    holder._pbSync.visibility = View.VISIBLE
                    listener.showProgress(schedule, position, holder._pbSync)
                }
            } else {
                holder.viewContent.run {
                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                    visibility = View.VISIBLE
                }
                holder._ivArrow.startAnimation(
                    AnimationUtils.loadAnimation(holder._ivArrow.context, R.anim.anim_rotate_right)
                )
            }
        }
    }
}
