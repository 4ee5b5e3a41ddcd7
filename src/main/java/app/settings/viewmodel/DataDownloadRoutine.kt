/*
 * Requests a data download through the repository on the IO dispatcher and reports the outcome as
 * one Boolean event, true on success and false on failure, ignoring the result's contents.
 */
package app.settings.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataDownloadRoutine(
    private val viewModel: DataDownloadSettingsViewModel
) {
    internal suspend operator fun invoke() {
        val resultDataDownload = withContext(Dispatchers.IO) {
            viewModel.dataDownloadSettingsRepositoryImpl.getDataDownload()
        }
        when (resultDataDownload) {
            is Result.Success -> {
                viewModel.downloadStatus.value = true
            }
            is Result.Failure -> {
                viewModel.downloadStatus.value = false
            }
        }
    }
}
