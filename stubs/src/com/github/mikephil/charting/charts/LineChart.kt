// Stand-in for MPAndroidChart (not on Maven Central): a line chart View that keeps the data and settings it is given (draws nothing).
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

open class LineChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)

    var data: LineData? = null
    var marker: MarkerView? = null
    var isDragEnabled: Boolean = true
    private var mDrawGridBackground = false
    /**
     * The library's default is rgb(240, 240, 240); this stub starts at LTGRAY.
     */
    private var mGridBackgroundColor: Int = Color.LTGRAY
    private var mScaleEnabled = true
    private var mPinchZoom = false

    fun setDrawGridBackground(enabled: Boolean) { mDrawGridBackground = enabled }
    fun setGridBackgroundColor(color: Int) { mGridBackgroundColor = color }
    fun setScaleEnabled(enabled: Boolean) { mScaleEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { mPinchZoom = enabled }
    fun isScaleEnabled(): Boolean = mScaleEnabled

    /** Resets zoom and drag. */
    fun fitScreen() {}

    /** Tells the chart its data changed. */
    fun notifyDataSetChanged() { invalidate() }

    /** Removes the data. */
    fun clear() {
        data = null
        invalidate()
    }
}
