package app.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.repository.SettingsRepository
import app.repository.settings.CheckPropertyPermissionRepository
import kotlinx.coroutines.launch

/**
 * ViewModel para gestionar la configuración del asistente
 */
class AssistantConfigViewModel(
    val settingsRepository: SettingsRepository,
    val checkPropertyPermissionRepository: CheckPropertyPermissionRepository
): ViewModel() {

    // Resultado del cambio de configuración
    val configChangedLiveData = SingleLiveEvent<Boolean>()

    /**
     * Guarda los datos de configuración y notifica el resultado.
     * @param enabled Activar/Desactivar asistente
     */
    fun changeAssistantConfig(enabled: Boolean) {
        // Tied to viewModelScope, so the work is cancelled when the ViewModel is cleared and no
        // result is posted.
        viewModelScope.launch {
            // The coroutine reads both repositories and the LiveData through this ViewModel
            // instance.
            ChangeAssistantConfigCoroutine(this@AssistantConfigViewModel, enabled).changeAssistantConfig()
        }
    }

}
