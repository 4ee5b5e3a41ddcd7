/*
 * Holds the repositories and shared state used by StrengthTestDataRequest, which fills
 * groupedItems and publishes to resultLiveData.
 */
package app.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.LoginRepository
import app.repository.SettingsRepository
import app.repository.HealthTestRepository
import com.zalnerix.common.entities.api.healthtest.strengthtest.StrengthTestDataItem

class StrengthTestViewModel(
    internal val loginRepository: LoginRepository,
    internal val settingsRepository: SettingsRepository,
    internal val healthTestRepository: HealthTestRepository,
) : ViewModel() {

    /**
     * A null value means loading failed or returned no tests.
     */
    val resultLiveData = SingleLiveEvent<StrengthTestCompleteData?>()

    /**
     * Maps each muscle group name to its tests in response order; it is replaced in place on each
     * successful load.
     */
    var groupedItems = HashMap<String, ArrayList<StrengthTestDataItem>>()

    /** As the screen decides it: any centimeter label other than "cm" means pounds. */
    fun isImperialUnits(): Boolean = settingsRepository.getRegionalConfiguration().centimetersText != "cm"
}
