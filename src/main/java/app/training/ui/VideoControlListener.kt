/*
 * Fades the custom video control overlay in and out in step with the player's own controller
 * visibility. During a fade-out the overlay's tag holds "IN_ANIMATION", and the outer check skips
 * all visibility changes while it is set. The deferred callbacks look up the fragment's view again
 * and swallow the NullPointerException thrown once that view has been destroyed.
 */
package app.training.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.proyecto.olympictraining.R
import com.zalnerix.training.ui.fragment.WorkoutDetailsFragment
import com.google.android.exoplayer2.ui.PlayerControlView

class VideoControlListener(
    private val view: View, private val fragment: WorkoutDetailsFragment, enabled: Boolean, label: String
): PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        val cl = view.findViewById<FrameLayout>(R.id.layout_video_control)
        if (cl.tag != "IN_ANIMATION") {
            when (visibility) {
                View.GONE -> {
                    // The tag is set before showController, so any VISIBLE callback that call
                    // raises is skipped by the check above.
                    cl.tag = "IN_ANIMATION"
                    val playerView =
                        fragment.view!!.findViewById<PlayerView>(R.id.exo_player_view_workout_details)
                    // The controller is forced visible so it stays on screen while the overlay
                    // fades to transparent over 450 ms.
                    playerView.showController()
                    cl.animate()
                        .alpha(0f)
                        .setDuration(450)
                        .withEndAction(object : Runnable {
                            override fun run() {
                                try {
                                    val endPlayerView =
                                        fragment.view!!
                                            .findViewById<PlayerView>(R.id.exo_player_view_workout_details)
                                    endPlayerView.hideController()
                                    // The tag is cleared only after hideController, so any
                                    // visibility callback raised by that hide is still ignored.
                                    cl.tag = ""
                                } catch (ex: NullPointerException) {
                                    // the fragment's view is already gone
                                }
                            }
                        })
                        .start()
                }
                View.VISIBLE -> {
                    when (cl.tag) {
                        "IN_ANIMATION" -> {
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    try {
                                        val delayedPlayerView =
                                            fragment.view!!
                                                .findViewById<PlayerView>(R.id.exo_player_view_workout_details)
                                        delayedPlayerView.hideController()
                                    } catch (ex: NullPointerException) {
                                        // the fragment's view is already gone
                                    }
                                }
                            }, 2000)
                        }
                    }
                    // The overlay fades back to full opacity over 450 ms whenever the controller
                    // becomes visible outside a fade-out.
                    cl.animate().alpha(1f).setDuration(450).start()
                }
            }
        }
    }
}
