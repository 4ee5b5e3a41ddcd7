package app.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.LoginRepository
import app.repository.SettingsRepository
import app.repository.healthtest.HealthTestRepository
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem

/**
 * Holds the measurements grouped by test type and publishes the data of the selected type.
 */
class MeasurementsViewModel(
    val loginRepository: LoginRepository,
    val settingsRepository: SettingsRepository,
    val healthTestRepository: HealthTestRepository
) : ViewModel() {

    /**
     * Published as a single event; null means loading or chart building failed.
     */
    val resultData = SingleLiveEvent<MeasurementsCompleteData?>()
    /**
     * Keyed by type; iteration order of the keys decides which type is shown first and the index
     * order given to the chart data.
     */
    var measurementsByType = mapOf<Int, ArrayList<MeasurementsDataItem>>()
}
