/*
 * Changes the assistant setting in two IO steps, a permission check for the requested state and
 * then a settings update, and reports the outcome through the view model's configChangedLiveData.
 */
package app.settings.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Coroutine para cambiar la configuración del asistente
 */
class ChangeAssistantConfigCoroutine(
    private val viewModel: AssistantConfigViewModel,
    private val enabled: Boolean
) {
    suspend fun changeAssistantConfig(): Unit = coroutineScope {
        val result = withContext(IO) {
            viewModel.checkPropertyPermissionRepository.checkAssistantConfig(enabled)
        }
        when (result) {
            is Result.Success -> {
                val resultSettings = withContext(IO) {
                    viewModel.settingsRepository.updateSettings()
                }
                // True only when the check and the update both succeed; a failed update after a
                // passed check reports false.
                viewModel.configChangedLiveData.value = resultSettings is Result.Success
            }
            is Result.Failure -> {
                viewModel.configChangedLiveData.value = false
            }
        }
    }
}
