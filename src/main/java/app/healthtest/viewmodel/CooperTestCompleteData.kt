/*
 * Pairs the raw Cooper test data with the chart built from it, for one emission.
 */
package app.healthtest.viewmodel

import app.chart.model.LineChartData
import com.zalnerix.common.entities.api.healthtest.cooperTest.CooperTestData

data class CooperTestCompleteData(
    val cooperTestData: CooperTestData,
    val lineChartData: LineChartData
)
