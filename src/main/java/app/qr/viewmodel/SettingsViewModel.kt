/*
 * Exposes the settings repository and a one-shot String event for observers.
 */
package app.qr.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.SettingsRepository

class SettingsViewModel(
    val settingsRepository: SettingsRepository
) : ViewModel() {

    val settingValue = SingleLiveEvent<String>()
}
