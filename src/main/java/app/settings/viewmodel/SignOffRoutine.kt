/*
 * Logs out on the IO dispatcher; on success it clears preferences, removes cached files and resets
 * the shared AppSession before posting true, while on failure it posts false and leaves local data
 * untouched.
 */
package app.settings.viewmodel

import app.common.result.Result
import app.booking.AppSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignOffRoutine(private val viewModel: SettingsViewModel) {
    internal suspend operator fun invoke() {
        val resultLogout = withContext(Dispatchers.IO) {
            viewModel.logoutRepository.logout()
        }
        when (resultLogout) {
            is Result.Success -> {
                viewModel.logoutRepository.clearPreferences()
                viewModel.logoutRepository.removeCachedFiles()
                try {
                    AppSession.instance = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Posted last, so observers see true only after local cleanup has run.
                viewModel.signOffResult.value = true
            }
            is Result.Failure -> {
                viewModel.signOffResult.value = false
            }
        }
    }
}
