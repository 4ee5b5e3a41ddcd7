/*
 * Hosts the home screen. It wires the bottom navigation bar to the nav host's controller, listens
 * for two app broadcasts, and decides at each creation whether to save the push installation. It
 * also starts a fitness data sync when the signed-in account has the needed permissions. The
 * registration decision reads a stored date and an attempt counter from the repository's
 * preferences, then either bumps the counter or resets it and saves the installation. The
 * broadcast receiver is registered in onCreate after navController is assigned and unregistered in
 * onDestroy.
 */
package com.zalnerix.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.base.BaseActivity
import app.common.format.FitnessHelper
import app.common.format.registerAppReceiver
import app.home.push.HomeViewModel
import app.home.push.ParseInstallationCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.parse.ParseInstallation
import com.proyecto.olympictraining.R
import com.zalnerix.health.services.SyncDataFitService
import com.google.android.gms.auth.api.signin.GoogleSignIn
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class HomeActivity : BaseActivity() {

    private val viewModel: HomeViewModel by viewModel()

    private lateinit var navController: NavController

    /**
     * Created with the activity so that one instance can be registered in onCreate and
     * unregistered in onDestroy.
     */
    private val actionReceiver = ActionReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home)

        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.home_nav_fragment
        ) as NavHostFragment
        val bottomNavView = findViewById<BottomNavigationView>(R.id.home_bottom_nav_view)

        val homeNavController = navHostFragment.navController
        NavigationUI.setupWithNavController(bottomNavView, homeNavController)

        // Assigned before the receiver is registered, because ActionReceiver reads this lateinit
        // field and would throw if a broadcast arrived first.
        navController = navHostFragment.navController
        IntentFilter().apply {
            addAction("com.Zaltalin.TgApp.SIGN_OFF")
            addAction("com.Zaltalin.TgApp.SCROLL_TO_CONTACT")
            registerAppReceiver(actionReceiver, this)
        }

        // parse register: the installation is saved when there is no register date, when the
        // date is at least 30 days old or when 10 attempts have already been counted
        val parseRepository = viewModel.registerTokenRepository
        val registerPreferences = parseRepository.registerParsePreference
        val registerDate = registerPreferences.preferences.getString(
            registerPreferences.lastDateAccessKey,
            ""
        )
        // Stays false when the date is empty or expired, or when the counter has reached 10; in
        // those cases the block below resets the counter and saves.
        var attemptCounted = false
        if (!registerDate.isNullOrEmpty()) {
            var registerExpired = false
            // A date that fails to parse leaves registerExpired false, so it is handled like a
            // recent date.
            try {
                val initDay = Calendar.getInstance()
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(registerDate)
                if (date != null) {
                    initDay.time = date
                    val currentDay = Calendar.getInstance()
                    // Integer division truncates: a date 29 days and 23 hours back yields 29 and
                    // is not yet expired, while a full 30 days is.
                    val seconds = (currentDay.timeInMillis - initDay.timeInMillis) / 1000
                    registerExpired = seconds / 60 / 60 / 24 >= 30
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Inside the window only the local counter moves. With a stored count of 9, this
            // branch prepares the installation and stores 10; on the next launch the < 10 check
            // fails and the code falls through to the save.
            if (!registerExpired &&
                registerPreferences.preferences.getInt(
                    registerPreferences.countAccessKey,
                    0
                ) < 10
            ) {
                parseRepository.prepareInstallation()
                val attempts = registerPreferences.preferences.getInt(
                    registerPreferences.countAccessKey,
                    0
                ) + 1
                registerPreferences.preferences.edit()
                    .putInt(registerPreferences.countAccessKey, attempts).apply()
                attemptCounted = true
            }
        }
        // Restarts the attempt count from zero, then prepares the installation and saves it in the
        // background, with ParseInstallationCallback receiving the result along with the view
        // model.
        if (!attemptCounted) {
            registerPreferences.preferences.edit()
                .putInt(registerPreferences.countAccessKey, 0).apply()
            parseRepository.prepareInstallation()
            ParseInstallation.getCurrentInstallation()
                .saveInBackground(ParseInstallationCallback(viewModel))
        }

        // fit data
        if (GoogleSignIn.hasPermissions(FitnessHelper.getSignedInAccount(this), FitnessHelper.fitnessOptions)) {
            // The sync starts only when the account from FitnessHelper already holds the fitness
            // options; otherwise nothing is started here.
            SyncDataFitService.startSync(this)
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, since the receiver reaches this activity
        // through finish and navController.
        unregisterReceiver(actionReceiver)
        super.onDestroy()
    }

    /**
     * Inner so that it can call the enclosing activity's finish and use its navController.
     * SIGN_OFF closes the activity. SCROLL_TO_CONTACT navigates with scrollToContact set to true,
     * but only when the current destination declares the scroll action, so on other screens the
     * broadcast is ignored. Any other action does nothing.
     */
    private inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.Zaltalin.TgApp.SIGN_OFF" -> finish()
                "com.Zaltalin.TgApp.SCROLL_TO_CONTACT" -> {
                    navController.currentDestination?.let { destination ->
                        destination.getAction(R.id.action_to_scroll_center_contact)?.let {
                            val args = Bundle().apply { putBoolean("scrollToContact", true) }
                            navController.navigate(R.id.action_to_scroll_center_contact, args)
                        }
                    }
                }
            }
        }
    }
}
