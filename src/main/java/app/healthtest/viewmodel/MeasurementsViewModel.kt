package app.healthtest.viewmodel

import android.content.Context
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.LoginRepository
import app.repository.SettingsRepository
import app.repository.HealthTestRepository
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

    fun requestMeasurements(context: Context) = viewModelScope.launch { RequestMeasurementsCoroutine(this@MeasurementsViewModel, context)() }

    /** Rebuilds the chart for the type at typeIndex of measurementsByType's keys. */
    fun changeType(typeIndex: Int, context: Context) = viewModelScope.launch {
        ChangeTypeCoroutine(measurementsByType[measurementsByType.keys.toList()[typeIndex]] ?: ArrayList(), this@MeasurementsViewModel, typeIndex, context)()
    }
}
