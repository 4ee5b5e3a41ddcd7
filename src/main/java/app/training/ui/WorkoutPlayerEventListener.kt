/*
 * Player listener that hides the video controller once playback is both ready and meant to play,
 * so the video runs without controls covering it.
 */
package app.training.ui

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.proyecto.olympictraining.R
import com.zalnerix.training.ui.fragment.WorkoutDetailsFragment

class WorkoutPlayerEventListener(private val fragment: WorkoutDetailsFragment, autoPlay: Boolean, videoUrl: String) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Buffering, ended, or paused states leave the controller as it is.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            try {
                // A fragment without a view makes the !! throw, and the catch then skips hiding
                // the controller.
                fragment.view!!.findViewById<PlayerView>(R.id.exo_player_view_workout_details).hideController()
            } catch (e: java.lang.NullPointerException) {
                // Ignored when the player view is not available
            }
        }
    }
}
