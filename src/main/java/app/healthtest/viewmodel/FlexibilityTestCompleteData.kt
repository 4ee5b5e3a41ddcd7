/*
 * Pairs raw flexibility test data with its chart model.
 */
package app.healthtest.viewmodel

import app.chart.model.LineChartData
import com.zalnerix.common.entities.api.healthtest.flexibility.FlexibilityTestData

data class FlexibilityTestCompleteData(
    val flexibilityTestData: FlexibilityTestData,
    val lineChartData: LineChartData
)
