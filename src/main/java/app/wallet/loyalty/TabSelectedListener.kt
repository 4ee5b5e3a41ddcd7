/*
 * Swaps the wallet screen's child fragment when a tab is picked. The tab's position indexes
 * fragment.tabItems, and that pair's second element replaces whatever fills frame_main_wallet.
 * Reselecting or unselecting a tab does nothing.
 */
package app.wallet.loyalty

import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.wallet.fragment.WalletFragment

class TabSelectedListener(private val fragment: WalletFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val tabItem =
                fragment.tabItems[tab.position]
            tabItem.second.let {
                val childFragmentManager = fragment.childFragmentManager
                with(childFragmentManager.beginTransaction()) {
                    replace(R.id.frame_main_wallet, it)
                    commit()
                }
            }
        }
    }
}
