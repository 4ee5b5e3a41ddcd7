/*
 * Mutable holder bundling a measurement type, its keys, the data items and their line chart.
 */
package app.healthtest.viewmodel

import app.chart.model.LineChartData
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem

data class MeasurementsCompleteData(
    var type: Int,
    var keys: List<Int>,
    var data: ArrayList<MeasurementsDataItem>,
    var lineData: LineChartData
)
