/*
 * Finishes the activity hosting the workout fragment when the dialog action fires, unless the
 * fragment is detached.
 */
package app.training.ui

import app.dialog.ResultDialogFragment
import com.zalnerix.training.ui.fragment.WorkoutFragment

class FinishActivityCallback(private val fragment: WorkoutFragment) : ResultDialogFragment.ActionListener {
  override fun onAction() {
    fragment.activity?.finish()
  }
}
