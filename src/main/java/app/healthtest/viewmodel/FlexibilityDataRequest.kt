/*
 * Loads flexibility test data for the user's saved centers on the IO dispatcher, then, back in the
 * caller's context, builds chart data and publishes both through the view model's result event. A
 * failure publishes null, and any other kind of result leaves the event untouched.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.FlexibilityDataRequest(
    viewModel: FlexibilityTestViewModel,
    context: Context,
) {
    val flexibilityTestDataResultWithContext = withContext(Dispatchers.IO) {
        viewModel.healthTestRepository.getFlexibilityTestData(
            centerList = viewModel.loginRepository.getSavedCenters()
        )
    }

    if (flexibilityTestDataResultWithContext is Result.Success) {
        val flexibilityTestData = flexibilityTestDataResultWithContext.data

        //Line Chart
        val dataLineChart = withContext(coroutineContext) {
            FlexibilityChartBuilder(viewModel, flexibilityTestData, context)()
        }

        viewModel.result.value = FlexibilityTestCompleteData(
            flexibilityTestData = flexibilityTestData,
            lineChartData = dataLineChart,
        )
    } else if (
        flexibilityTestDataResultWithContext is Result.Failure
    ) {
        viewModel.result.value = null
    }
}
