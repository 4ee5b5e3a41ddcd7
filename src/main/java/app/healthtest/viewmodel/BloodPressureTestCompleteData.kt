package app.healthtest.viewmodel

import app.chart.model.LineChartData
import com.zalnerix.common.entities.uimodel.healthtest.BloodPressureInfo

/**
 * Pairs the built blood pressure info with its chart data so both are published together.
 */
data class BloodPressureTestCompleteData(
    val info: BloodPressureInfo,
    val lineChartData: LineChartData
)
