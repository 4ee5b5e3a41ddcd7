/*
 * Forwards any click to WorkoutListener2.onBackClick and ignores the clicked view.
 */
package app.training.workout.adapter

import android.view.View

class ToolbarBackClickListener(private val listener: WorkoutListener2) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onBackClick()
    }
}
