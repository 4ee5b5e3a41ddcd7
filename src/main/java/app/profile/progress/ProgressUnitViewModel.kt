/*
 * Carries the settings repository and a one-shot unit string event for observers.
 */
package app.profile.progress

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.SettingsRepository

class ProgressUnitViewModel(
    val settingsRepository: SettingsRepository
) : ViewModel() {

    val unitLiveData = SingleLiveEvent<String>()
}
