/*
 * Serves a fixed list of ready-made fragments to a ViewPager2, one page per entry, using the
 * parent fragment's child fragment manager and lifecycle. The page count and each page come
 * straight from that list, so its order is the tab order.
 */
package app.booking.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(fragmentParent: Fragment, listTabs: ArrayList<Fragment>)
    : FragmentStateAdapter(fragmentParent.childFragmentManager, fragmentParent.lifecycle) {

    private val tabs: ArrayList<Fragment> = listTabs

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        return tabs[position]
    }
}
