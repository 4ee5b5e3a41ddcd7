/*
 * Hides the list fragment's snackbar view by playing its slide-down animation and setting it to
 * GONE.
 */
package app.induction.booking.args

import android.view.View
import android.view.animation.AnimationUtils
import com.proyecto.olympictraining.R
import com.zalnerix.inductionassistant.ui.fragments.InductionAssistantListFragment

internal class HideSnackbarClickListener(private val fragment: InductionAssistantListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val snackbar = fragment.requireView().findViewById<View>(R.id.snackbar_induction_assistant)
        val slideDown = AnimationUtils.loadAnimation(snackbar.context, R.anim.anim_bottom_down)
        snackbar.startAnimation(slideDown)
        // Visibility changes at once; the animation is only started here, not waited for.
        snackbar.visibility = View.GONE
    }
}
