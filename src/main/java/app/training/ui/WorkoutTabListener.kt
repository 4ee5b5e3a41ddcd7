package app.training.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.training.ui.fragment.WorkoutDetailsFragment

/**
 * Swaps the child fragment shown under the tab bar when a tab is chosen.
 */
class WorkoutTabListener(
    private val fragment: WorkoutDetailsFragment, private val tabFragments: ArrayList<Fragment>
): TabLayout.d {
    override fun c(tab: TabLayout.g?) {
        tab?.let {
            fragment.childFragmentManager.commit {
                // The tab's index selects the fragment, so tabFragments must follow the tab order
                // one to one.
                replace(R.id.fragments_workout_detail, tabFragments[tab.d])
            }
        }
    }
    override fun a(tab: TabLayout.g?) {}
    override fun b(tab: TabLayout.g?) {}
}
