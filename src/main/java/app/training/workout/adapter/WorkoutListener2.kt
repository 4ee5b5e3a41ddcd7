/*
 * Callbacks the workout list raises for back and exercise taps.
 */
package app.training.workout.adapter

import com.zalnerix.common.entities.api.training.Exercise

interface WorkoutListener2 {
    fun onBackClick()
    fun onExerciseClick(exercise: Exercise)
}
