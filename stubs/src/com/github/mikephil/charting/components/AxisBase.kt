// Stand-in for MPAndroidChart (not on Maven Central): chart axes, legend and description, keeping their settings.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled: Boolean = true
    var typeface: Typeface? = null
    var textColor: Int = Color.BLACK
}

open class AxisBase : ComponentBase() {
    /**
     * Setting granularity here leaves isGranularityEnabled false, unlike MPAndroidChart, whose
     * setGranularity also turns granularity on.
     */
    var granularity: Float = 1f
    var isGranularityEnabled: Boolean = false
    var axisMinimum: Float = 0f
    var axisMaximum: Float = 0f
    var valueFormatter: ValueFormatter? = null
    private var mDrawGridLines = true
    private var mDrawAxisLine = true
    private var mDrawLabels = true

    fun setDrawGridLines(enabled: Boolean) { mDrawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { mDrawAxisLine = enabled }
    fun setDrawLabels(enabled: Boolean) { mDrawLabels = enabled }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position: XAxisPosition = XAxisPosition.TOP
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}

class Legend : ComponentBase()

class Description : ComponentBase()
