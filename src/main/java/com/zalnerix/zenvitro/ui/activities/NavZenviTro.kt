/*
 * Hosts the external-activity navigation graph. It reads the bookingAction passed to the activity
 * and hands it to the first real screen as a fragment argument. It does this by moving from the
 * blank start destination to the external activity fragment.
 */
package com.zalnerix.zenvitro.ui.activities

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.base.BaseActivity
import app.zenvitro.navargs.NavZenviTroArgs
import com.proyecto.olympictraining.R

class NavZenviTro : BaseActivity() {
    private val bookingArgs by navArgs<NavZenviTroArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nav_external_activities)

        val navHost =
            supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        val navController = navHost.navController

        /* Put the booking action to navigate to the next fragment and display the information */
        val bookingArguments = Bundle().apply {
            putParcelable("bookingAction", bookingArgs.bookingAction)
        }

        /* Navigate to the first external activity fragment */
        navController.currentDestination?.let { current ->
            if (R.id.blankFragment_external_activity == current.id) {
                // Navigates only while the controller sits on the blank start destination, so a
                // controller already on another destination, such as one with restored state, is
                // not pushed again.
                navController.navigate(
                    R.id.action_to_external_activity,
                    bookingArguments
                )
            }
        }
    }
}
