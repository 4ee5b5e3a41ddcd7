/*
 * Hides the given view by setting it to GONE once an animation ends, and ignores the start and
 * repeat events.
 */
package app.animation

import android.view.View
import android.view.animation.Animation

class AnimationEndListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
