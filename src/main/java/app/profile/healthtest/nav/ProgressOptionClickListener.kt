/*
 * Handles a tap on one progress option by opening the health test screen with that option's name
 * and type as arguments.
 */
package app.profile.healthtest.nav

import android.view.View
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.HealthTestArguments
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptions

class ProgressOptionClickListener(
    private val progressOption: ProgressProfileOptions,
    private val owner: ProgressProfileFragment
): View.OnClickListener{

    override fun onClick(v: View?) {
        val navController = owner.navController
        val healthTestArguments = HealthTestArguments(
            nameTest = progressOption.name,
            typeHealthTest = progressOption.type
        )
        // Navigation runs only while the current destination still offers the action. Once the
        // screen has changed, further taps do nothing instead of making navigate throw.
        NavToHealthTest(healthTestArguments).also { navDirections ->
            if (navController.currentDestination?.getAction(R.id.nav_to_health_test) != null) {
                navController.navigate(navDirections)
            }
        }
    }
}
