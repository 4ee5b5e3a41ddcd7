/*
 * Loads Cooper test data for the saved centers on the IO dispatcher. It then builds the line chart
 * on the launching context and publishes the data and the chart together as one event. A failed
 * load publishes null.
 */
package app.healthtest.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CooperTestViewModel.requestCooperData(context: Context) = viewModelScope.launch {
    val resource = withContext(Dispatchers.IO) {
        val centers = loginRepository.getSavedCenters()
        healthTestRepository.getCooperTestData(centers)
    }

    when (resource) {
        is Result.Success -> {
            val cooperData = resource.data
            // Uses the launch's own context, so the chart is built on the view model scope's
            // dispatcher and not on IO.
            val lineChartData = withContext(coroutineContext) {
                buildCooperLineChart(this@requestCooperData, cooperData, context)
            }
            resultLiveData.value = CooperTestCompleteData(cooperData, lineChartData)
        }
        is Result.Failure -> resultLiveData.value = null
    }
}
