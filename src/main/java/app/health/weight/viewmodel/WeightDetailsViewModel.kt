/*
 * Backs the weight details screen by mapping the measurement it was given to the API's
 * WeightMeasurementData and sending it through SendWeightMeasurementsRepository. saveBasculeData
 * sends on the IO dispatcher inside viewModelScope and posts true to saveResultLiveData on
 * Result.Success.
 */
package app.health.weight.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.health.repository.BasculeConfigRepository
import app.health.repository.SendWeightMeasurementsRepository
import app.repository.SettingsRepository
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.health.WeightMeasurementData
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeightDetailsViewModel(
    val weightData: WeightData?,
    val sendWeightMeasurementsRepository: SendWeightMeasurementsRepository,
    val settingsRepository: SettingsRepository,
    basculeConfigRepository: BasculeConfigRepository
) : ViewModel() {

    val detailsList = SingleLiveEvent<ArrayList<WeightDataDetails>>()
    val saveResultLiveData = SingleLiveEvent<Boolean>()

    fun getRegionalSettings(): RegionalConfigurationDataSettings = settingsRepository.getRegionalConfiguration()

    /**
     * With a null weightData, this returns without sending anything or posting a result.
     */
    fun saveBasculeData() {
        // Fields are renamed for the API; for example, percentageWater becomes water and
        // basalMetabolism becomes tmb. Proteins go into basculeJSON as text, so proteins 18.2
        // gives {protein:18.2}.
        weightData?.let { measureData ->
            val data = WeightMeasurementData(
                weight  = measureData.weight,
                boneMass  = measureData.boneMass,
                imc  = measureData.imc,
                muscleMass  = measureData.muscleMass,
                water  = measureData.percentageWater,
                calories = measureData.calories,
                massFat  = measureData.bodyFat,
                adiposity  = measureData.adiposity,
                tmb  = measureData.basalMetabolism,
                date  = measureData.date,
                basculeJSON  = "{protein:${measureData.proteins}}"
            )

            // The coroutine is cancelled along with the view model, so a send still running when
            // the view model is cleared posts no result.
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    sendWeightMeasurementsRepository.sendMeasurements(data)
                }

                // Any result other than Result.Success posts false.
                saveResultLiveData.postValue(result is Result.Success)
            }
        }
    }
}
