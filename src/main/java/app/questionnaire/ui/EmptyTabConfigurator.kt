/*
 * Behaves the same as BlankTabConfigurator: every tab the mediator creates gets an empty title.
 */
package app.questionnaire.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object EmptyTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = ""
    }
}
