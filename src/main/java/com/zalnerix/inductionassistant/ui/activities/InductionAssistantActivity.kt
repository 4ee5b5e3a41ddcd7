/*
 * Opens the induction assistant flow and picks its first screen from the navigation arguments: a
 * booking action leads to the booking detail, otherwise the assistant list is shown. It also reads
 * an intent flag that makes back open HomeActivity and finish instead of the default behaviour.
 * InductionAssistantListFragment reads the same flag through openHomeOnBack.
 */
package com.zalnerix.inductionassistant.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.base.BaseActivity
import app.induction.navigation.args.InductionAssistantActivityArgs
import app.induction.booking.args.ActionToBookingDetail
import com.proyecto.olympictraining.R
import com.zalnerix.home.HomeActivity

class InductionAssistantActivity : BaseActivity() {

    /**
     * Holds the activity's navigation arguments rather than a view model; bookingAction decides
     * the first destination.
     */
    private val viewModel by navArgs<InductionAssistantActivityArgs>()

    var openHomeOnBack: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_induction_assistant)
        val navHost =
            supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        navHost.navController.apply {
            val bookingAction = viewModel.bookingAction
            if (bookingAction != null) {
                val action = ActionToBookingDetail(bookingAction)
                // Each navigation runs only if the current destination declares the matching
                // action; otherwise the graph stays on its start destination.
                currentDestination?.getAction(R.id.action_to_booking_detail)?.run {
                    navigate(action)
                }
            } else {
                currentDestination?.getAction(R.id.action_to_induction_assistant_list)?.run {
                    navigate(R.id.action_to_induction_assistant_list, Bundle())
                }
            }
        }

        // Defaults to false when the extra is absent, which keeps the normal back behaviour.
        openHomeOnBack = intent.getBooleanExtra("OPEN_HOME_ACTIVITY", false)
    }

    override fun onBackPressed() {
        if (openHomeOnBack) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
