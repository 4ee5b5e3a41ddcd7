/*
 * Loads Rockport test data for the saved centers on the IO dispatcher. It then builds chart data
 * with RockportTestLineChartCoroutine on the launching context and publishes the data and the
 * chart together as one event. A failed load publishes null.
 */
package app.healthtest.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun RockportTestViewModel.requestRockportData(context: Context) = viewModelScope.launch {
    val resource = withContext(Dispatchers.IO) {
        val centers = loginRepository.getSavedCenters()
        healthTestRepository.getRockportTestData(centers)
    }

    when (resource) {
        is Result.Success -> {
            val rockportData = resource.data
            val lineChartData = withContext(coroutineContext) {
                RockportTestLineChartCoroutine(rockportData, context).invokeSuspend()
            }
            // Setting value directly needs the main thread, which the view model scope provides
            // once withContext has returned from IO.
            rockportLiveData.value = RockportTestCompleteData(rockportData, lineChartData)
        }
        is Result.Failure -> rockportLiveData.value = null
    }
}
