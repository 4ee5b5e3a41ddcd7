/*
 * Holds a workout header's title, goal and two optional image URLs.
 */
package app.training.workout.adapter

data class HeaderWorkout(
    val title: String,
    val goal: String,
    val urlImageGoal: String?,
    val urlImageGoalBackground: String?
)
