/*
 * Fetches the download test data on the IO dispatcher and publishes either the data or null.
 */
package app.healthtest.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TracingDataRequest(
    private val viewModel: TracingViewModel
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            viewModel.healthTestRepository.getDownloadTestData(viewModel.loginRepository.getSavedCenters())
        }
        // Only Success and Failure are handled; any other result publishes nothing.
        when (result) {
            is Result.Success -> {
                viewModel.downloadTestData.value = result.data
            }
            is Result.Failure -> {
                viewModel.downloadTestData.value = null
            }
        }
    }
}
