/*
 * Shows a fixed logo image, hidden when a string resource does not read as true.
 */
package com.zalnerix.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.proyecto.olympictraining.R

class TrainigymLabel(
    context: Context,
    attributeSet: AttributeSet,
) :
    AppCompatImageView(context, attributeSet) {

    init {
        setImageResource(R.drawable.zalnerix)
        // toBoolean() is true only for "true", ignoring case, so any other value hides the image.
        if (!context.getString(R.string.app_zalnerix).toBoolean()) {
            visibility = View.INVISIBLE
        }
    }
}
