/*
 * Holds the scale configuration state for a settings screen and answers whether lengths should be
 * shown in inches, judged from the regional configuration.
 */
package app.settings.viewmodel

import androidx.lifecycle.ViewModel
import app.health.repository.BasculeConfigRepository
import app.repository.SettingsRepository
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig

/**
 * ViewModel para preferencias de usuario
 */
class BasculeConfigViewModel(
    private val settingsRepository: SettingsRepository,
    val basculeConfigRepository: BasculeConfigRepository
): ViewModel() {
    var basculeConfig: BasculeConfig? = null
    val basculeConfigLiveData = app.common.format.SingleLiveEvent<BasculeConfig>()
    val saveResultLiveData = app.common.format.SingleLiveEvent<Boolean>()

    fun isUsingInches(): Boolean {
        val regionalConfig = settingsRepository.getRegionalConfiguration()
        // Only the exact text "cm" means centimetres; any other value makes this return true.
        return regionalConfig.centimetersText != "cm"
    }
}
