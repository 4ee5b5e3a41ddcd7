/*
 * Reacts to a diet tab being chosen. It logs one analytics event per tab, then reloads the diet
 * for the day picked in the week calendar, passing the tab position as dayIndex and isToday as
 * false.
 */
package app.diet.ui

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.calendaritem.CalendarWeekSelector
import com.zalnerix.diet.ui.fragments.DietFragment

class DietTabListener(private val fragment: DietFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {

        // Position 0 logs the first event name; every other position logs the second.
        if (tab.position == 0) {
            FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent(
                "Evnt_Btn_Nutricion_VerDiaEntrenamiento", null
            )
        } else {
            FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent(
                "Evnt_Btn_Nutricion_Ver_DiaDescando", null
            )
        }

        // requireView throws if the fragment has no view; a null selected day string skips the
        // reload.
        fragment.requireView().findViewById<CalendarWeekSelector>(R.id.component_calendar_selector_diet)
            .daySelectedString?.let {
                fragment.viewModel.getMemberDietDay(it, isToday = false, dayIndex = tab.position)
            }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
