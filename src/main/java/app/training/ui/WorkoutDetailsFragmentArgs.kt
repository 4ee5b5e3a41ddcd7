/*
 * Navigation arguments for the workout details screen, rebuilt from a bundle by fromBundle. It
 * throws IllegalArgumentException when the exercise is absent or null.
 */
package app.training.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import android.os.Parcelable
import app.ui.helpers.ViewHelper
import com.zalnerix.common.entities.api.training.Exercise
import java.io.Serializable

data class WorkoutDetailsFragmentArgs(
  val exercise: Exercise,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WorkoutDetailsFragmentArgs {
      // Presence is checked through ViewHelper.hasBundleKey rather than Bundle.containsKey, so a
      // missing key fails before any read.
      if (!ViewHelper.hasBundleKey(bundle, "bundle", WorkoutDetailsFragmentArgs::class.java, "exercise")) {
        throw IllegalArgumentException("Required argument \"exercise\" is missing and does not have an android:defaultValue")
      }
      val exercise : Exercise?
      if (Parcelable::class.java.isAssignableFrom(Exercise::class.java) ||
          Serializable::class.java.isAssignableFrom(Exercise::class.java)) {
        // The value is read untyped and then cast, so a non-Exercise value stored under the key
        // throws ClassCastException here.
        exercise = bundle.get("exercise") as Exercise?
      } else {
        throw UnsupportedOperationException(Exercise::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (exercise == null) {
        throw IllegalArgumentException("Argument \"exercise\" is marked as non-null but was passed a null value.")
      }
      return WorkoutDetailsFragmentArgs(exercise = exercise)
    }
  }
}
