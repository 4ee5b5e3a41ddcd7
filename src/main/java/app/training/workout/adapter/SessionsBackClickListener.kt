/*
 * Forwards any click to WorkoutListener.onBackClick and ignores the clicked view.
 */
package app.training.workout.adapter

import android.view.View

class SessionsBackClickListener(private val listener: WorkoutListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onBackClick()
    }
}
