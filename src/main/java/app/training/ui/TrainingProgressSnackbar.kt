/*
 * Runnable that shows a progress banner inside a SessionsTrainingFragment's view. It writes the
 * percentage text and the bar value, wires a close button that slides the banner down and hides
 * it, then slides the banner up into view. It must run on the main thread while the fragment has a
 * view, because requireView throws otherwise.
 */
package app.training.ui

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import com.proyecto.olympictraining.R
import com.zalnerix.training.ui.fragment.SessionsTrainingFragment

class TrainingProgressSnackbar(private val fragment: SessionsTrainingFragment, private val progress: Int): Runnable {

    override fun run() {
        // The doubled percent sign prints a literal percent; for example, progress 42 gives "42%".
        fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).findViewById<TextView>(R.id.snackbar_training_progress_percent).text = String.format("%d%%", progress)

        val onClickListener = View.OnClickListener {
            // The slide-down animation is started before the view is set to GONE.
            fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).startAnimation(AnimationUtils.loadAnimation(fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).context, R.anim.anim_bottom_down))
            fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).visibility = View.GONE
        }
        fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).findViewById<View>(R.id.iv_snackbar_training_progress_close).setOnClickListener(onClickListener)

        // A no-op listener on the banner itself keeps taps on it from reaching the views
        // underneath.
        fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).setOnClickListener(DismissClickListener)
        // The same progress value fills the bar, so the bar and the text always agree.
        fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).findViewById<ProgressBar>(R.id.snackbar_training_progress_progress).progress = progress

        // The banner is set visible right after its slide-up starts, so each run shows it again
        // even after an earlier close.
        fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).startAnimation(AnimationUtils.loadAnimation(fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).context, R.anim.anim_bottom_up))
        fragment.requireView().findViewById<View>(R.id.snackbar_training_progress).visibility = View.VISIBLE
    }
}
