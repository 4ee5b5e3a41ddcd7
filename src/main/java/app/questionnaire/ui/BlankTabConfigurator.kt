/*
 * A TabLayoutMediator tab strategy that gives every tab an empty title, whatever its position.
 */
package app.questionnaire.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object BlankTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = ""
    }
}
