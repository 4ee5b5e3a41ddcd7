/*
 * Bundles the selected strength type, the group keys, the items and their chart into one mutable
 * event payload.
 */
package app.healthtest.viewmodel

import app.chart.model.LineChartData
import com.zalnerix.common.entities.api.healthtest.strengthtest.StrengthTestDataItem

data class StrengthTestCompleteData(
    var type: String,
    var keys: List<String>,
    var data: ArrayList<StrengthTestDataItem>,
    var lineData: LineChartData
)
