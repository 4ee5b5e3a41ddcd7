/*
 * Starts the diet flow. It reads the dietDay navigation argument from the launching intent, then
 * moves the nav host from blankFragment to either the LOPD screen or the diet screen.
 */
package com.zalnerix.diet.ui.activities

import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs

import com.proyecto.olympictraining.R

import app.base.BaseActivity
import app.diet.args.DietFragmentArgs

class DietActivity : BaseActivity() {

    private val viewModel: DietFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diet)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        val navController = navHostFragment.navController

        // There are three cases. A dietDay needing LOPD goes to the LOPD screen without arguments.
        // Any other dietDay goes to the diet screen, passed under "dietDay". No dietDay goes to
        // the diet screen without arguments.
        viewModel.dietDay?.let { dietDay ->
            val destination = if (dietDay.requestLOPD) {
                R.id.action_to_diet_lopd_fragment
            } else R.id.action_to_dietFragment

            if (dietDay.requestLOPD) {
                // Navigation happens only while the controller is still on blankFragment. If it
                // has already moved on, as with restored state, no second screen is pushed.
                if (navController.currentDestination?.id == R.id.blankFragment) {
                    navController.navigate(
                        destination,
                        null,
                        null
                    )
                }
            } else {
                val args = Bundle()
                args.putParcelable("dietDay", dietDay)

                if (navController.currentDestination?.id == R.id.blankFragment) {
                    navController.navigate(
                        destination,
                        args,
                        null
                    )
                }
            }
        } ?: run {
            if (navController.currentDestination?.id == R.id.blankFragment) {
                navController.navigate(
                    R.id.action_to_dietFragment,
                    null,
                    null
                )
            }
        }
    }
}
