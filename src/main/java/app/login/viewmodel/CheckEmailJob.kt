/*
 * Fetches settings on the IO dispatcher; on success saves them through the same repository and
 * posts true to loading, on failure posts false, so loading reflects whether the fetch succeeded.
 */
package app.login.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.SettingsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckEmailJob(
    private val viewModel: VerifyViewModel
) {

    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            viewModel.settingsRepository.getSettings()
        }
        when (result) {
            is Result.Success -> {
                val settings = result.data as SettingsData
                viewModel.settingsRepository.saveSettings(settings)
                viewModel.loading.postValue(true)
            }
            is Result.Failure -> {
                viewModel.loading.postValue(false)
            }
        }
    }
}
