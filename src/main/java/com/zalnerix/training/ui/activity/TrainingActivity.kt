/*
 * Hosts the training screens by setting the training layout as the activity's content.
 */
package com.zalnerix.training.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import com.proyecto.olympictraining.R

internal class TrainingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training)
    }
}
