/*
 * Builds a toolbar from XML attributes by inflating a fixed layout and configuring its title, four
 * icons and their tint. All work happens once, in the constructor. It reads the styled attributes,
 * fills in the inflated views, adds the result as its only child, then recycles the attribute
 * array. The toolbar_attrs indexes in use are 0 text color, 1 back flag, 2 close flag, 3 left
 * icon, 4 right icon and 5 title.
 */
package com.zalnerix.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.proyecto.olympictraining.R

class ToolbarComponent(
    context: Context,
    attributeSet: AttributeSet,
) :
    FrameLayout(context, attributeSet) {

    init {
        // Attributes are read by their index within toolbar_attrs
        with(context.obtainStyledAttributes(attributeSet, R.styleable.toolbar_attrs)) {
            // A value of -1 means the attribute was not set, and every later step that sees -1 is
            // skipped for that attribute.
            val textColorRes = getResourceId(0, -1)
            val rightIconRes = getResourceId(4, -1)
            val leftIconRes = getResourceId(3, -1)
            // With a null root the attach flag has no effect, so the inflated view comes back
            // unattached and is added by addView below.
            val view = LayoutInflater.from(context).inflate(R.layout.toolbar_layout, null, true)

            view.findViewById<TextView>(R.id.title_toolbar).apply {
                // An unset title returns null, so the title view keeps whatever visibility the
                // layout gives it.
                getString(5)?.let {
                    text = it
                    visibility = View.VISIBLE
                }
            }
            view.apply {
                findViewById<ImageView>(R.id.iv_left_toolbar).apply {
                    if (leftIconRes != -1) {
                        setImageDrawable(context.resources.getDrawable(leftIconRes, null))
                        visibility = View.VISIBLE
                    }
                }
                findViewById<ImageView>(R.id.iv_right_toolbar).apply {
                    if (rightIconRes != -1) {
                        setImageDrawable(context.resources.getDrawable(rightIconRes, null))
                        visibility = View.VISIBLE
                    }
                }
                // Back and close use INVISIBLE rather than GONE, so they keep their space in the
                // layout when hidden.
                findViewById<ImageView>(R.id.iv_back).apply {
                    visibility =
                        if (getBoolean(1, false)) View.VISIBLE else View.INVISIBLE
                }
                findViewById<ImageView>(R.id.iv_close).apply {
                    visibility =
                        if (getBoolean(2, false)) View.VISIBLE else View.INVISIBLE
                }
                // One color tints the title text and all four icons, whether or not each icon is
                // shown.
                if (textColorRes != -1) {
                    val color = ContextCompat.getColor(context, textColorRes)
                    findViewById<TextView>(R.id.title_toolbar).setTextColor(color)
                    ImageViewCompat.setImageTintList(
                        findViewById<ImageView>(R.id.iv_close),
                        ColorStateList.valueOf(color)
                    )
                    ImageViewCompat.setImageTintList(
                        findViewById<ImageView>(R.id.iv_back),
                        ColorStateList.valueOf(color)
                    )
                    ImageViewCompat.setImageTintList(
                        findViewById<ImageView>(R.id.iv_left_toolbar),
                        ColorStateList.valueOf(color)
                    )
                    ImageViewCompat.setImageTintList(
                        findViewById<ImageView>(R.id.iv_right_toolbar),
                        ColorStateList.valueOf(color)
                    )

                }

            }

            addView(view)
            // Recycling comes last because the TypedArray must not be read after it is released.
            recycle()
        }
    }
}
