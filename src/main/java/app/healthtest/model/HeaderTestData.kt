/*
 * Header model with a title, an action listener, an empty flag and optional chart data.
 */
package app.healthtest.model

import app.chart.model.LineChartData

data class HeaderTestData(
    var title: String,
    var listener: HeaderListener,
    var isEmpty: Boolean = false,
    var lineChartData: LineChartData? = null
)
