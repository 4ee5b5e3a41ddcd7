/*
 * Keeps the health score screen open until a sign-off broadcast arrives: the receiver is
 * registered through registerAppReceiver in onCreate and unregistered in onDestroy, and the
 * matching action finishes the activity.
 */
package com.zalnerix.healthscore.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.base.BaseActivity
import app.common.format.registerAppReceiver
import com.proyecto.olympictraining.R

class HealthScoreActivity : BaseActivity() {

    private val signOffReceiver = SignOffReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_score)
        registerAppReceiver(signOffReceiver, IntentFilter("com.Zaltalin.TgApp.SIGN_OFF"))
    }

    override fun onDestroy() {
        unregisterReceiver(signOffReceiver)
        super.onDestroy()
    }

    private inner class SignOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // Checks the action again against the one the filter was built with, so any other
                // intent leaves the screen open.
                if (intent.action == "com.Zaltalin.TgApp.SIGN_OFF") {
                    finish()
                }
            }
        }
    }
}
