/*
 * Fetches VO2 test data for the saved centers on the IO dispatcher, then builds a line chart from
 * it and posts both to the view model's resultData.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.Vo2DataRequest(
   viewModel: VO2TestViewModel,
    context: Context
) {
    val vo2TestDataResult1WithContext = withContext(Dispatchers.IO) {
        viewModel.healthTestRepository.getV02TestData(
            centerList = viewModel.loginRepository.getSavedCenters()
        )
    }

    if (vo2TestDataResult1WithContext is Result.Success) {
        val vo2TestData = vo2TestDataResult1WithContext.data

        //Line Chart
        val dataLineChart = withContext(coroutineContext) {
            Vo2LineChartBuilder(vo2TestData, context)
        }

        viewModel.resultData.value = V02TestCompleteData(
            vO2TestData = vo2TestData,
            lineChartData = dataLineChart
        )
    } else if (
        vo2TestDataResult1WithContext is Result.Failure
    ) {
        // Failure clears the screen by posting null, and other result types post nothing.
        viewModel.resultData.value = null
    }
}
