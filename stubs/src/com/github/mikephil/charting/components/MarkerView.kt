// Stand-in for MPAndroidChart (not on Maven Central): the view shown over a highlighted point.
package com.github.mikephil.charting.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {

    var chartView: View? = null

    init {
        LayoutInflater.from(context).inflate(layoutResource, this)
    }

    /**
     * This stub gives a new zero point on each call; the library returns its kept offset.
     */
    open fun getOffset(): MPPointF = MPPointF()

    /** Called with the point the marker is drawn for, before it is drawn. */
    open fun refreshContent(e: Entry?, highlight: Highlight?) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
