/*
 * Swaps the detail screen's child fragment container to the fragment at the selected tab's
 * position. Reselecting or unselecting a tab does nothing.
 */
package app.training.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.training.ui.fragment.WorkoutDetailsFragment

class WorkoutTabListener(
    private val fragment: WorkoutDetailsFragment, private val tabFragments: ArrayList<Fragment>
): TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            fragment.childFragmentManager.commit {
                // tabFragments needs an entry for every tab position, or this indexing throws.
                replace(R.id.fragments_workout_detail, tabFragments[tab.position])
            }
        }
    }
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
