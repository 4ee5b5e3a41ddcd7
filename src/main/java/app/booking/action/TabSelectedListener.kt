/*
 * Keeps a ViewPager2 in step with a TabLayout. Selecting a tab sets the pager's current item to
 * the tab's index, while unselect and reselect are ignored.
 */
package app.booking.action

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.elbemex.ui.fragment.MainElbeMexFragment

class TabSelectedListener(
    val fragment: MainElbeMexFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        val viewPager = fragment.findChildView(R.id.view_pager_timetable_booking) as ViewPager2
        viewPager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

}
