/*
 * Shows the virtual classes layout when created, leaving all screen behaviour to BaseActivity and
 * the views that layout declares.
 */
package com.zalnerix.dalvotix.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import com.proyecto.olympictraining.R

class DalvoTixActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_classes)
    }
}
