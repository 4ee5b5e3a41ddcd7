/*
 * Feeds ViewPager2 from a list of title and fragment pairs: the page count is the list size, and
 * each position hands back the stored fragment instance, not a new one.
 */
package f.a.v.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabsPagerAdapter( fragmentManager: FragmentManager,
                        lifecycle: Lifecycle,
                        val tabs : ArrayList<Pair<String, Fragment>>)
    : FragmentStateAdapter(fragmentManager,lifecycle) {

    override fun getItemCount() : Int = tabs.size

    override fun createFragment(position: Int): Fragment = tabs[position].second
}
