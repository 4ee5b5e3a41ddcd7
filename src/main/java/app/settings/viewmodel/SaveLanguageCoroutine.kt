/*
 * Saves the selected language by id, then on success refreshes the stored settings and reports the
 * outcome on saveResultLiveData.
 */
package app.settings.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.SettingsData
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Guarda el idioma seleccionado.
 */
class SaveLanguageCoroutine(private val viewModel: ChangeLanguageViewModel) {
    suspend fun saveLanguage(): Unit = coroutineScope {

        val result = withContext(IO) {
            val codeFinal = viewModel.selectedCode ?: ""
            // A selected code with no match in the list, or no loaded list, gives id -1, which is
            // still sent to saveLanguages.
            val idLanguage = viewModel.languages?.find { it.codeLanguage == codeFinal }?.id ?: -1
            viewModel.changeLanguageRepository.saveLanguages(idLanguage)
        }
        when (result) {
            is Result.Success -> {
                val newSettings = viewModel.settingsRepository.getSettings()
                if (newSettings is Result.Success) {
                    viewModel.settingsRepository.saveSettings(newSettings.data as SettingsData)
                }
                // True even when fetching the new settings fails; saveSettings is then skipped.
                viewModel.saveResultLiveData.value = true
            }
            is Result.Failure -> viewModel.saveResultLiveData.value = false
        }
    }
}
