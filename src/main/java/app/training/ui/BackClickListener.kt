/*
 * Click handler that sends a back press to the activity hosting a WorkoutDetailsFragment, and does
 * nothing while the fragment has no activity.
 */
package app.training.ui

import android.view.View
import com.zalnerix.training.ui.fragment.WorkoutDetailsFragment

class BackClickListener(private val fragment: WorkoutDetailsFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }
}
