/*
 * Hosts the settings screens through the activity_settings layout and logs an analytics event each
 * time the activity is created.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import app.base.BaseActivity

class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        FirebaseAnalytics.getInstance(this).logEvent("Evnt_Btn_Menu_Inferior_ajustes", null)
    }
}
