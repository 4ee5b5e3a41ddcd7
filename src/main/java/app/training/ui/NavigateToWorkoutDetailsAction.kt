/*
 * Navigation directions to the workout details screen. They pack the exercise into the argument
 * bundle under the key "exercise", which WorkoutDetailsFragmentArgs.fromBundle reads back.
 */
package app.training.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.training.Exercise
import java.io.Serializable

data class NavigateToWorkoutDetailsAction(
  val exercise: Exercise,
) : NavDirections {
  override fun getActionId(): Int = R.id.navigate_to_workout_details_fragment
  override fun getArguments(): Bundle {
    val outResult = Bundle()
    // Parcelable is checked before Serializable, so a type implementing both is stored as
    // Parcelable. A type implementing neither throws on every call.
    if (Parcelable::class.java.isAssignableFrom(Exercise::class.java)) {
      outResult.putParcelable("exercise", this.exercise as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Exercise::class.java)) {
      outResult.putSerializable("exercise", this.exercise as Serializable)
    } else {
      throw UnsupportedOperationException(Exercise::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return outResult
  }

  override fun toString(): String = "NavigateToWorkoutDetailsFragment(exercise=$exercise)"
}
