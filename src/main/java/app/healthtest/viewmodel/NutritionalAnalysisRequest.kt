/*
 * Loads nutritional analysis data for the saved center on the IO dispatcher and publishes it to
 * the view model's event, or null on failure.
 */
package app.healthtest.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NutritionalAnalysisViewModel.requestNutritionalAnalysisData() {
    when (val response = withContext(Dispatchers.IO) {
        val idCenter = loginRepository.getSavedCenters()
        healthTestRepository.getNutritionalAnalysis(idCenter)
    }) {
        is Result.Success -> nutritionalAnalysisData.value = response.data
        is Result.Failure -> nutritionalAnalysisData.value = null
    }
}
