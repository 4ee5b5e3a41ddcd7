/*
 * Handles a tap by opening the health test screen with arguments fixed to the WEIGING_HISTORY type
 * and no test name.
 */
package app.profile.healthtest.nav

import android.view.View
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.HealthTestArguments
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType

class HealthTestClickListener(
    private val owner: ProgressProfileFragment
): View.OnClickListener{

    override fun onClick(v: View?) {
        val navController = owner.navController
        val healthTestArguments = HealthTestArguments(
            typeHealthTest = ProgressProfileOptionsType.WEIGING_HISTORY
        )
        // The current destination is checked for the action first, so a repeated tap after
        // navigation has started is ignored instead of making navigate throw.
        NavToHealthTest(healthTestArguments).also { navDirections ->
            if (navController.currentDestination?.getAction(R.id.nav_to_health_test) != null) {
                navController.navigate(navDirections)
            }
        }
    }
}
