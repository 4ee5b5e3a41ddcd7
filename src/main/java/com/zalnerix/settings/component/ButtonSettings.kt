/*
 * A FrameLayout that inflates the settings button row, shows the string attribute at styleable
 * index 1 as its title when present, and hides the arrow image when the boolean at index 0 is true
 * (shown by default).
 */
package com.zalnerix.settings.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.proyecto.olympictraining.R

class ButtonSettings(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonSettingsAttrs)
        // With a null root the attach flag has no effect, so the inflated row is added to this
        // layout by hand further down.
        val view = LayoutInflater.from(context).inflate(R.layout.item_button_settings, null, true)
        typedArray.getString(1)?.let { title ->
            view.findViewById<TextView>(R.id.tv_button_settings).text = title
        }
        val hideArrow = typedArray.getBoolean(0, false)
        if (hideArrow) {
            view.findViewById<ImageView>(R.id.iv_button_settings).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.iv_button_settings).visibility = View.VISIBLE
        }
        super.addView(view)
        typedArray.recycle()
    }
}
