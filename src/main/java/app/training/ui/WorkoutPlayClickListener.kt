/*
 * Click handler that starts looping video playback of an exercise on a WorkoutDetailsFragment. It
 * swaps the preview frame for the player view and logs an analytics event. It then builds an
 * ExoPlayer, stores it in fragment.player, and attaches a player listener and a controller
 * visibility listener. Finally it prepares a looping progressive HTTP source built from the
 * exercise's video URL.
 */
package app.training.ui

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.training.ui.fragment.WorkoutDetailsFragment

class WorkoutPlayClickListener(private val fragment: WorkoutDetailsFragment): View.OnClickListener {

    override fun onClick(view: View?) {

        fragment.requireView().findViewById<FrameLayout>(R.id.frame_preview_workout_details).visibility =
                View.GONE
        fragment.requireView().findViewById<PlayerView>(R.id.exo_player_view_workout_details).visibility =
                View.VISIBLE

        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent(
                "Evnt_Btn_EntrenoDetalleScreen_Play", null
        )

        // Read from the fragment's navigation arguments. The same URL goes to both listeners and
        // to the media source.
        val videoUrl = fragment.args.exercise.urlExerciseVideo

        // The player is only set up while the fragment still has a view, and that view's context
        // builds the player.
        fragment.view?.let {
            fragment.player = SimpleExoPlayer.Builder(it.context).build()

            val playerView = fragment.requireView().findViewById<PlayerView>(R.id.exo_player_view_workout_details)
            playerView.player = fragment.player

            fragment.player?.apply {
                // With playWhenReady set, playback starts as soon as the source is ready.
                // WorkoutPlayerEventListener waits for that state to hide the controls.
                playWhenReady = true
                seekTo(0)

                val eventListener = WorkoutPlayerEventListener(fragment, true, videoUrl)
                addListener(eventListener)
            }

            fragment.requireView().findViewById<PlayerView>(R.id.exo_player_view_workout_details).setControllerVisibilityListener(
                VideoControlListener(it, fragment, true, videoUrl)
            )

            // This fixed string is sent as the user agent on every HTTP request for the video.
            val userAgent = "userAgent"
            val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            val extractorsFactory = DefaultExtractorsFactory()
            // A session manager with no DRM support, so only unencrypted media can play.
            val drmSessionManager = DrmSessionManager.getDummyDrmSessionManager()
            val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
            val progressiveMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).apply {
                setDrmSessionManagerProvider { drmSessionManager }
                setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
            }.createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
            // Plays the video in a loop
            val loopingMediaSource = LoopingMediaSource(progressiveMediaSource)
            // Loading starts here, and playback begins once enough data is buffered because
            // playWhenReady was set above.
            fragment.player?.prepare(loopingMediaSource)
        }
    }
}
