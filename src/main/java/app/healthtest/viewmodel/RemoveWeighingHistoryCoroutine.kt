/*
 * Deletes one weight-history registry for the saved centers on the IO dispatcher and reports the
 * outcome through viewModel.loadingState.
 */
package app.healthtest.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveWeighingHistoryCoroutine(
    private val viewModel: WeigingHistoryViewModel,
    private val registryId: Int
) {

    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            val centerData = viewModel.loginRepository.getSavedCenters()
            viewModel.healthTestRepository.deleteWeightHistoryRegistry(
                centerData,
                registryId
            )
        }
        // This is true only for Result.Success, and any other result sets false.
        viewModel.loadingState.value = response is Result.Success
    }
}
