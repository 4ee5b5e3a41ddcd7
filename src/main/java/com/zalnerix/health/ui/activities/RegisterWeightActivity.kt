/*
 * Shows the weight-registration screen and closes it when a sign-off broadcast arrives,
 * registering the receiver in onCreate and unregistering it in onDestroy.
 */
package com.zalnerix.health.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.common.format.registerAppReceiver
import com.proyecto.olympictraining.R
import app.base.BaseActivity

class RegisterWeightActivity : BaseActivity() {

    /**
     * Finishes only when the action matches sign-off; a null intent is ignored.
     */
    val signOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (intent.action == "com.Zaltalin.TgApp.SIGN_OFF") {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_weight)
        // The filter action must match the string checked in onReceive, or sign-off never closes
        // this screen.
        registerAppReceiver(signOffReceiver, IntentFilter("com.Zaltalin.TgApp.SIGN_OFF"))
    }

    override fun onDestroy() {
        unregisterReceiver(signOffReceiver)
        super.onDestroy()
    }
}
