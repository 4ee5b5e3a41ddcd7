/*
 * Loads microfit data for the saved centers on the IO dispatcher. It publishes the data to
 * viewModel.downloadData, or null when the repository returns Result.Failure.
 */
package app.healthtest.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestMicrofitCoroutine(
    private val viewModel: MicrofitViewModel
) {

    suspend operator fun invoke() {
        // Both repository calls run on IO, and the result is written after returning to the
        // caller's dispatcher.
        val response = withContext(Dispatchers.IO) {
            val centerData = viewModel.loginRepository.getSavedCenters()
            viewModel.healthTestRepository.getMicrofitData(
                centerData
            )
        }
        when (response) {
            is Result.Success -> {
                viewModel.downloadData.value = response.data
            }
            is Result.Failure -> {
                viewModel.downloadData.value = null
            }
        }
    }
}
