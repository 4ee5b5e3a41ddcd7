/*
 * Hosts the self-training screen by inflating its layout; any fragment it shows must be declared
 * in that layout.
 */
package com.zalnerix.obsalin.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import com.proyecto.olympictraining.R

class ObsaLinActivity : BaseActivity()
{
	override fun onCreate(savedInstanceState:Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_self_training)
	}
}
