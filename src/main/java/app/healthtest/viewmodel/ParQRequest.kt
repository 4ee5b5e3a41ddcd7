/*
 * Fetches the ParQ test for the saved center on the IO dispatcher, then sets parQData to the
 * result data, or null on failure.
 */
package app.healthtest.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ParQViewModel.requestParQTest() {
    when (val response = withContext(Dispatchers.IO) {
        val idCenter = loginRepository.getSavedCenters()
        healthTestRepository.getParQTest(idCenter)
    }) {
        is Result.Success -> parQData.value = response.data
        is Result.Failure -> parQData.value = null
    }
}
