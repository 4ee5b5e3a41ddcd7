/*
 * Hosts a nav graph that starts on a blank screen and at once replaces it with the test screen
 * chosen by the launch arguments. The arguments are parsed lazily from the intent extras, with an
 * empty Bundle when there are no extras. Each test type maps to one destination id through
 * destinationOf.
 */
package com.zalnerix.healthtest.ui.activities

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.healthtest.args.HealthTestActivityArgs
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType

/**
 * Host of the health-test screens: opens the screen of HealthTestActivityArgs' test type, passing
 * the test's name as its title.
 */
class HealthTestActivity : BaseActivity() {

    val args: HealthTestActivityArgs by lazy { HealthTestActivityArgs.fromBundle(intent.extras ?: Bundle()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_test)
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_health_test) as NavHostFragment).navController
        // Navigating only from the blank start stops a second navigation after recreation.
        if (navController.currentDestination?.id == R.id.health_test_blank_fragment) {
            // Popping up to the blank start, inclusive, removes it from the back stack. Back from
            // the test screen then leaves the activity instead of showing the blank screen.
            navController.navigate(
                destinationOf(args.healthTestArguments.typeHealthTest),
                Bundle().apply { putString("title", getTestName()) },
                NavOptions.Builder().setPopUpTo(R.id.health_test_blank_fragment, true).build()
            )
        }
    }

    /** The name given with the arguments, else the test type's own name. */
    fun getTestName(): String =
        args.healthTestArguments.nameTest ?: getString(args.healthTestArguments.typeHealthTest.resourceName)

    /**
     * The when has no else branch, so it must list every ProgressProfileOptionsType. A new type
     * stops this from compiling until it gets a destination.
     */
    private fun destinationOf(type: ProgressProfileOptionsType): Int = when (type) {
        ProgressProfileOptionsType.WEIGING_HISTORY -> R.id.weiging_history_fragment
        ProgressProfileOptionsType.PARQ -> R.id.parq_fragment
        ProgressProfileOptionsType.TRACING -> R.id.tracing_fragment
        ProgressProfileOptionsType.MEASUREMENTS -> R.id.measurements_fragment
        ProgressProfileOptionsType.STRENGTH_TEST -> R.id.strength_fragment
        ProgressProfileOptionsType.BLOOD_PRESSURE -> R.id.blood_pressure_fragment
        ProgressProfileOptionsType.FLEXIBILITY_TEST -> R.id.flexibility_fragment
        ProgressProfileOptionsType.COOPER_TEST -> R.id.cooper_fragment
        ProgressProfileOptionsType.ROCKPORT_TEST -> R.id.rockport_fragment
        ProgressProfileOptionsType.VO2_TEST -> R.id.vO2_fragment
        ProgressProfileOptionsType.FQ_SCORE -> R.id.fit_quest_fragment
        ProgressProfileOptionsType.MICROFIT_TEST -> R.id.microfit_fragment
        ProgressProfileOptionsType.NUTRITIONAL_ANALYSIS -> R.id.nutritional_analysis_fragment
    }
}
