/*
 * Swaps the child fragment shown in the external activity container to match the selected tab.
 * Reselecting or leaving a tab does nothing.
 */
package app.zenvitro.ui

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.zenvitro.ui.fragment.ExternalActivityFragment

class ExternalActivityTabListener(
    val tabFragments: ArrayList<Fragment>,
    val provideFragment: ExternalActivityFragment.TabHost
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val ctx = tab ?: return
        // The tab position indexes tabFragments directly, so the list must hold one fragment per
        // tab, in tab order.
        provideFragment.fragme.childFragmentManager.beginTransaction()
            .replace(R.id.fragments_external_activity, tabFragments[ctx.position]).commit()
    }

    override fun onTabUnselected(p0: TabLayout.Tab?) {

    }

    override fun onTabReselected(p0: TabLayout.Tab?) {

    }
}
