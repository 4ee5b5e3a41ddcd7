package app.healthtest.viewmodel

import app.chart.model.LineChartData
import com.zalnerix.common.entities.api.healthtest.rockportTest.RockportTestData

/**
 * Pairs a Rockport test response with its chart data; being a plain class, it compares by
 * identity.
 */
class RockportTestCompleteData(
    val rockportTestData: RockportTestData,
    val lineChartData: LineChartData
)
