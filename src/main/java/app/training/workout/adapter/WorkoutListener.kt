/*
 * Callbacks for the sessions list: going back, and opening a session by its zero-based index.
 */
package app.training.workout.adapter

interface WorkoutListener {
    fun onBackClick()
    fun onSessionClick(index: Int)
}
