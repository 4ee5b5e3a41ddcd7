/*
 * Names each tab from the title in QrActivity.tabItems at the same position, so that list must
 * follow the pager's page order.
 */
package f.a.v.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalnerix.qr.ui.QrActivity

class TabTitleSetter(val activity: QrActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = activity.tabItems[position].first
    }
}
