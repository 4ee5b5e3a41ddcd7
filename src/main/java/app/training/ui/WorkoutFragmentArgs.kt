/*
 * Navigation arguments for the workout screen, rebuilt from a bundle by fromBundle. Each of the
 * five keys must be present, or IllegalArgumentException is thrown. Title and objective must also
 * be non-null, while urlWorkout may hold null. Keys are checked in declaration order, so the first
 * missing one is the one reported.
 */
package app.training.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import app.ui.helpers.ViewHelper

data class WorkoutFragmentArgs(
    val title: String,
    val objective: String,
    val urlWorkout: String?,
    val numberWeek: Int,
    val numberDay: Int
  ) : NavArgs {
    companion object {
      @JvmStatic
      fun fromBundle(bundle: Bundle): WorkoutFragmentArgs {
        val __title : String?
        if (ViewHelper.hasBundleKey(bundle, "bundle", WorkoutFragmentArgs::class.java, "title")) {
          __title = bundle.getString("title")
          if (__title == null) {
            throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
        }
        val __objective : String?
        if (bundle.containsKey("objective")) {
          __objective = bundle.getString("objective")
          if (__objective == null) {
            throw IllegalArgumentException("Argument \"objective\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw IllegalArgumentException("Required argument \"objective\" is missing and does not have an android:defaultValue")
        }
        val __urlWorkout : String?
        if (bundle.containsKey("urlWorkout")) {
          // Only the key has to exist; a stored null passes through as a null urlWorkout.
          __urlWorkout = bundle.getString("urlWorkout")
        } else {
          throw IllegalArgumentException("Required argument \"urlWorkout\" is missing and does not have an android:defaultValue")
        }

        val __numberWeek : Int?
        if (bundle.containsKey("numberWeek")) {
          // getInt returns 0 when the key holds a non-Int value, so a wrongly typed week number
          // becomes 0 instead of failing.
          __numberWeek = bundle.getInt("numberWeek")
        } else {
          throw IllegalArgumentException("Required argument \"numberWeek\" is missing and does not have an android:defaultValue")
        }

        val __numberDay : Int?
        if (bundle.containsKey("numberDay")) {
          __numberDay = bundle.getInt("numberDay")
        } else {
          throw IllegalArgumentException("Required argument \"numberDay\" is missing and does not have an android:defaultValue")
        }

        return WorkoutFragmentArgs(__title, __objective, __urlWorkout, __numberWeek, __numberDay)
      }
    }
}
