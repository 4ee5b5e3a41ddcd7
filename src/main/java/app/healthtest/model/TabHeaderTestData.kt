/*
 * Like HeaderTestData, but its listener also receives values of type T.
 */
package app.healthtest.model

import app.chart.model.LineChartData

data class TabHeaderTestData<T>(
    var title: String,
    var listener: ValueListener<T>,
    var isEmpty: Boolean,
    var lineChartData: LineChartData?
)
