/*
 * Styles a LineChart once at construction (no grid, legend, description, right axis, dragging or
 * zoom), then lets setLineData load a LineChartData. setLineData sets the x range and label
 * formatter, and derives bounds for the left axis, and the right axis when present, from the
 * series values through findMinValue, findMaxValue and roundToMultiple. It then rebuilds the
 * shared lineData field with one styled LineDataSet per series. Series flagged rightDependency are
 * bound to the right axis, which is enabled only when the second series carries that flag.
 */
package com.zalnerix.healthtest.graphs

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.res.ResourcesCompat
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import app.chart.model.LineChartMarkerView
import app.common.util.formatFloat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.proyecto.olympictraining.R
import java.util.ArrayList
import kotlin.math.ceil

class LineChartExt(context: Context, attributesSet: AttributeSet) :
    LineChart(context, attributesSet) {

    @JvmField
    val lineData = LineData()

    init {
        setDrawGridBackground(false)
        setGridBackgroundColor(Color.WHITE)

        description.isEnabled = false
        axisRight.isEnabled = false


        with(xAxis) {
            // A step of 1 with granularity enabled keeps x labels on whole positions, so each
            // label maps to one xVals index through AxisLabelFormatter.
            granularity = 1f
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            isGranularityEnabled = true
        }

        with(axisLeft) {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            // These bold typefaces are only defaults; setLineData replaces both with the font
            // named in the data.
            typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
        }
        with(xAxis) {
            typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
        }

        legend.isEnabled = false

        isDragEnabled = false
        setScaleEnabled(false)
        setPinchZoom(false)
    }

    /**
     * Keeps only the series on the requested axis, then scans every y value. The scan starts from
     * 0, so no entries or all-negative values return 0; values 4, 9 and 2 return 9.
     */
    fun findMaxValue(chartEntries: ArrayList<LineChartEntry>, rightAxis: Boolean): Float {
        var maxValue = 0f
        val filteredList = ArrayList<LineChartEntry>()

        if (rightAxis) {
            for (lineData in chartEntries) {
                if (lineData.rightDependency) {
                    filteredList.add(lineData)
                }
            }
        } else {
            for (lineData in chartEntries) {
                if (!lineData.rightDependency) {
                    filteredList.add(lineData)
                }
            }
        }
        for (lineData in filteredList) {
            for (i in lineData.entries.indices) {
                val newValue = lineData.entries[i].y
                if (newValue > maxValue) {
                    maxValue = newValue
                }
            }
        }
        return maxValue
    }

    /**
     * Keeps only the series on the requested axis and returns the smallest nonzero y value. If no
     * nonzero value exists it returns Float.MAX_VALUE; values 0, 3 and 5 return 3.
     */
    fun findMinValue(chartEntries: ArrayList<LineChartEntry>, rightAxis: Boolean): Float {
        var minValue = Float.MAX_VALUE
        val filteredList = ArrayList<LineChartEntry>()

        if (rightAxis) {
            for (lineData in chartEntries) {
                if (lineData.rightDependency) {
                    filteredList.add(lineData)
                }
            }
        } else {
            for (lineData in chartEntries) {
                if (!lineData.rightDependency) {
                    filteredList.add(lineData)
                }
            }
        }
        for (lineData in filteredList) {
            for (i in lineData.entries.indices) {
                val newValue = lineData.entries[i].y
                // Zero values are skipped, so they never pull the minimum down.
                if (newValue < minValue && newValue != 0f) {
                    minValue = newValue
                }
            }
        }
        return minValue
    }

    fun setLineData(data: LineChartData) {
        with(axisLeft) {
            // data.data must hold at least one series; the first series decides the left axis
            // settings.
            this.granularity = data.data[0].granularity
        }

        with(xAxis) {
            // The range -1 to size leaves one empty slot on each side of the indices 0 to size-1.
            axisMinimum = -1f
            axisMaximum = data.xVals.size.toFloat()
        }
        xAxis.valueFormatter = AxisLabelFormatter(data)

        val minLeft = findMinValue(data.data, false).formatFloat(0).toFloat()
        val maxLeft = findMaxValue(data.data, false).formatFloat(0).toFloat()

        // When there are no nonzero left values, minLeft stays Float.MAX_VALUE and this check
        // fails, so the left axis keeps whatever bounds it already had.
        if (minLeft > 0 && maxLeft >= minLeft && maxLeft != Float.MAX_VALUE) {
            with(axisLeft) {
                // An explicit maxValue or minValue wins over the computed bound. Example with
                // granularity 5, maxLeft 17 and minLeft 8: the max becomes 17+5=22, stepped up to
                // 25; the min becomes 8-5=3, stepped down to 0.
                axisMaximum = data.data[0].maxValue
                    ?: roundToMultiple(ceil(maxLeft) + data.data[0].granularity, '+', data.data[0].granularity)
                axisMinimum = data.data[0].minValue
                    ?: roundToMultiple(ceil(minLeft) - data.data[0].granularity, '-', data.data[0].granularity)
                isGranularityEnabled = true
            }
        }

        axisLeft.typeface = ResourcesCompat.getFont(context, data.font)
        xAxis.typeface = ResourcesCompat.getFont(context, data.font)

        val color = getColor(context, data.colorText)
        xAxis.textColor = color
        axisLeft.textColor = color

        // The right bounds below gather every right-dependent series, but they take their
        // granularity, maxValue and minValue from the second series only.
        if (data.data.size > 1 && data.data[1].rightDependency) {

            // The right axis only scales the second series; it draws nothing itself.
            with(axisRight) {
                isEnabled = true
                granularity = data.data[1].granularity
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLabels(false)
            }

            val minRight = findMinValue(data.data, true).formatFloat(0).toFloat()
            val maxRight = findMaxValue(data.data, true).formatFloat(0).toFloat()
            // Unlike the left axis, no ceil is applied here, and maxRight is not checked against
            // minRight.
            if (minRight != 0f && minRight != Float.MAX_VALUE) {
                axisRight.axisMaximum = data.data[1].maxValue
                    ?: roundToMultiple(
                        maxRight + data.data[1].granularity,
                        '+',
                        data.data[1].granularity
                    )
                axisRight.axisMinimum = data.data[1].minValue
                    ?: roundToMultiple(
                        minRight - data.data[1].granularity,
                        '-',
                        data.data[1].granularity
                    )
                axisRight.isGranularityEnabled = true
            }
        }

        lineData.clearValues()
        for (entry in data.data) {
            val lineDataSet = LineDataSet(entry.entries, "").apply {
                lineWidth = 2f
                circleRadius = 4f
                setDrawCircleHole(false)
                setDrawValues(false)
                setDrawFilled(false)
                setDrawCircles(false)
            }

            if (entry.rightDependency) {
                // This takes the right axis's own dependency, so the set is scaled against the
                // right axis bounds set above.
                lineDataSet.axisDependency = axisRight.axisDependency
            }
            val lineColor = getColor(context, entry.color)
            lineDataSet.color = lineColor
            lineDataSet.setCircleColor(lineColor)

            // A new marker is created for each series and replaces the previous one, so the marker
            // left in place shows the last series' unit.
            val mv: LineChartMarkerView = LineChartMarkerView(
                context,
                R.layout.layout_marker,
                entry.unit
            )

            mv.chartView = this

            this.marker = mv

            // lineData is cleared before this loop, so calling setLineData again replaces the sets
            // already shown.
            lineData.addDataSet(lineDataSet)
        }
        // The refilled lineData is assigned again and the view redrawn, so repeated calls update
        // the display.
        this.data = lineData
        this.invalidate()
    }

    // Steps the value by one until it is a multiple of the granularity; results below zero become zero.
    fun roundToMultiple(value: Float, operation: Char, granularity: Float): Float {
        var result = value
        // A granularity of zero (no step, as the strength chart's repetitions have) leaves the value
        // as it is; e.g. 17 with granularity 5 steps up to 20.
        while (granularity != 0f && result % granularity != 0f) {
            // '+' rounds up and any other character rounds down.
            when (operation) {
                '+' -> result++
                else -> result--
            }
        }
        return if (result >= 0) result else 0f
    }
}
