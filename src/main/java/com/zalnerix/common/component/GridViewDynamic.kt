/*
 * A GridView that, when its height is wrap_content, measures itself tall enough for all its items,
 * not just one row.
 */
package com.zalnerix.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

class GridViewDynamic(context: Context, attrs: AttributeSet) : GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Int.MAX_VALUE shr 2 fits the 30 size bits of a MeasureSpec, and AT_MOST lets the
            // grid take its full content height.
            View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
