// Stand-in for MPAndroidChart (not on Maven Central): one line of a chart, keeping its points and style.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.components.YAxis

class LineDataSet(val entries: List<Entry>, val label: String?) {
    var lineWidth: Float = 1f
    var circleRadius: Float = 4f
    var color: Int = 0
    private var mCircleColor: Int = 0
    var axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.LEFT
    private var mDrawCircleHole = true
    private var mDrawValues = true
    private var mDrawFilled = false
    private var mDrawCircles = true

    fun setCircleColor(color: Int) { mCircleColor = color }
    /**
     * Takes no index and returns the one color set, whereas MPAndroidChart's getCircleColor(index)
     * reads from a list of circle colors.
     */
    fun getCircleColor(): Int = mCircleColor
    fun isDrawValuesEnabled(): Boolean = mDrawValues
    fun setDrawCircleHole(enabled: Boolean) { mDrawCircleHole = enabled }
    fun setDrawValues(enabled: Boolean) { mDrawValues = enabled }
    fun setDrawFilled(enabled: Boolean) { mDrawFilled = enabled }
    fun setDrawCircles(enabled: Boolean) { mDrawCircles = enabled }
}
