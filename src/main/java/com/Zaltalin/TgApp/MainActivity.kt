/*
 * Sets the main layout and, when started with push extras of type 1 or 4, stores a flag and the
 * push message through the view model's notification preferences, using the keys that
 * ParsePushBroadcastReceiver puts into its intent.
 */
package com.Zaltalin.TgApp

import android.os.Bundle
import app.base.BaseActivity
import app.main.ui.viewmodel.MainViewModel
import com.proyecto.olympictraining.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity() {

    /**
     * DI
     */
    private val viewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Si la activity se abrió desde una notificación push, se guarda el aviso y su mensaje
        val extras = intent.extras
        if (extras != null) {
            val pushType = extras.getInt("PUSH_TYPE_KEY")
            // getInt returns 0 for a missing key, so an intent without push extras stores nothing
            // here.
            if (pushType == 1 || pushType == 4) {

                viewModel.notificationPushRepository.notificationPushPreferences.apply {
                    preferences.edit().putBoolean(pushKey, true).apply()
                }

                val pushMessage = extras.getString("PUSH_MESSAGE")
                if (pushMessage != null) {
                    viewModel.notificationPushRepository.notificationPushPreferences.apply {
                        preferences.edit().putString(messageKey, pushMessage).apply()
                    }
                }
            }
        }
    }
}
