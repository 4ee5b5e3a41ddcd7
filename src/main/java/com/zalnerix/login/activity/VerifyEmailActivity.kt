/*
 * Shows the activity_verify_email layout and adds no behavior beyond what BaseActivity already
 * provides.
 */
package com.zalnerix.login.activity

import android.os.Bundle
import app.base.BaseActivity
import com.proyecto.olympictraining.R

class VerifyEmailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email)
    }

}
