/*
 * Loads the current weight on the IO dispatcher and publishes it to currentWeightLiveData in the
 * caller's context, which must be the main thread for the LiveData write.
 */
package app.profile.progress

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LastWeightJob(private val viewModel: ProfileProgressViewModel) {

    suspend fun requestLastWeightData() {
        val result = withContext(Dispatchers.IO) {
            viewModel.currentWeightRepository.getCurrentWeight()
        }
        when (result) {
            is Result.Success -> {
                viewModel.currentWeightLiveData.value = result.data
            }
            is Result.Failure -> {
                // A failure publishes null, so observers see no weight rather than a stale one.
                viewModel.currentWeightLiveData.value = null
            }
        }
    }
}
