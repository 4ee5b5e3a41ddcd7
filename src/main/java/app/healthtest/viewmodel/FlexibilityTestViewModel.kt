/*
 * View model for the flexibility test screen. requestFlexibilityData starts the loading routine,
 * which reads both repositories and posts the loaded data and chart to result. isNotCentimeters
 * reports the regional unit setting.
 */
package app.healthtest.viewmodel

import android.content.Context
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.HealthTestRepository
import app.repository.LoginRepository
import app.repository.SettingsRepository

class FlexibilityTestViewModel(

    val loginRepository: LoginRepository,

    private val settingsRepository: SettingsRepository,

    val healthTestRepository: HealthTestRepository,

    ): ViewModel() {

    val result = SingleLiveEvent<FlexibilityTestCompleteData?>()

    /**Returns true if the regional length unit is not centimeters
     **/
    fun isNotCentimeters() = settingsRepository.getRegionalConfiguration().let {
        it.centimetersText != "cm"
    }

    /**
     * Runs in viewModelScope, so the load is cancelled if the view model is cleared.
     */
    fun requestFlexibilityData(context: Context) = viewModelScope.launch { FlexibilityDataRequest(this@FlexibilityTestViewModel, context) }

    fun getSettingsRepository() = settingsRepository
}
