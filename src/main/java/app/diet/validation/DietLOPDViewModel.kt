/*
 * Keeps the repositories and the one-shot lopdAccepted event that the acceptLOPD extension fills
 * once its call finishes.
 */
package app.diet.validation

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.DietRepository
import app.repository.SettingsRepository

class DietLOPDViewModel(
    val dietRepository: DietRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    val lopdAccepted = SingleLiveEvent<Boolean>()
}
