/*
 * Works like AnimationEndListener, but when the animation ends it also notifies an optional
 * callback before hiding the view.
 */
package app.animation

import android.view.View
import android.view.animation.Animation

class AnimationEndListener2(private val callback: AnimationEndCallback?, private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // The callback runs while the view is still visible, and a null callback is skipped.
        callback?.onFinished()
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
