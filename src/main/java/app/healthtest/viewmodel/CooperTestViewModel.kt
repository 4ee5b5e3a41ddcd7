/*
 * Holds the repositories used by the Cooper request and the one-shot event that carries its
 * results, and decides the unit system from the regional settings.
 */
package app.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.HealthTestRepository
import app.repository.LoginRepository
import app.repository.SettingsRepository

class CooperTestViewModel(
    val loginRepository: LoginRepository,
    val settingsRepository: SettingsRepository,
    val healthTestRepository: HealthTestRepository
) : ViewModel() {
    val resultLiveData = SingleLiveEvent<CooperTestCompleteData>()

    fun isImperialUnits(): Boolean {
        val regionalConfiguration = settingsRepository.getRegionalConfiguration()
        // Any centimeter label other than "cm" counts as imperial, and the label is read again on
        // each call.
        return regionalConfiguration.centimetersText != "cm"
    }
}
