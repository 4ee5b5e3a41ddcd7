/*
 * Maps an x-axis position to its label in the data's xVals, truncating any fraction; any lookup
 * that throws gives an empty label instead.
 */
package com.zalnerix.healthtest.graphs

import app.chart.model.LineChartData
import com.github.mikephil.charting.formatter.ValueFormatter

class AxisLabelFormatter(private val data: LineChartData) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String =
        try {
            data.xVals[value.toInt()]
        } catch (e: Exception) {
            ""
        }
}
