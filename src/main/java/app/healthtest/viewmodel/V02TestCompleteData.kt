/*
 * Pairs VO2 test data with its chart model.
 */
package app.healthtest.viewmodel

import app.chart.model.LineChartData
import com.zalnerix.common.entities.api.healthtest.vo2test.V02TestData

data class V02TestCompleteData(
    val vO2TestData: V02TestData,
    val lineChartData: LineChartData
)
