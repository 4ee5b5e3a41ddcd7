/*
 * Click handler for the scored diet state: it logs an analytics event, then navigates to the diet
 * screen with today's menu and position.
 */
package app.diary.component

import app.utils.safeNavigate
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.diet.DietViewData
import com.zalnerix.common.entities.uimodel.diary.DietTodayData

class DietDetailClickListener(
    private val component: DietComponent,
    private val dietTodayData: DietTodayData
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = component.viewComponent.context
        // The event is logged with no parameters, before navigation.
        FirebaseAnalytics.getInstance(context)
            .logEvent("Evnt_Btn_Nutricion_Ver", null)
        // Only dietDay and dietPosition are copied from the captured data, and requestLOPD is not
        // passed here, unlike in ShowDietClickListener.
        val dietData = DietViewData(
            menuDiet = dietTodayData.dietDay,
            dietPosition = dietTodayData.dietPosition
        )
        component.navController.safeNavigate(
            R.id.action_main_diary_to_nav_to_diet,
            "dietDay",
            dietData
        )
    }
}
