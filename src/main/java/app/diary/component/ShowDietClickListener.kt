package app.diary.component

import app.utils.safeNavigate
import android.view.View
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.diet.DietViewData

/**
 * Opens the diet screen with only requestLOPD set, so no day code or position is passed.
 */
class ShowDietClickListener(private val component: DietComponent) :
    View.OnClickListener {
    override fun onClick(v: View) {
        component.navController.safeNavigate(
            R.id.action_main_diary_to_nav_to_diet,
            "dietDay",
            DietViewData(requestLOPD = true)
        )
    }
}
