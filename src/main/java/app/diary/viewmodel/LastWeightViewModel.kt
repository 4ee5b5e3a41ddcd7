/*
 * Loads the current weight off the main thread and posts it as a one-shot event, with null
 * standing for a failed load.
 */
package app.diary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import com.app.data.repository.weight.CurrentWeightRepository
import app.common.result.Result
import com.zalnerix.common.entities.api.home.CurrentWeightData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LastWeightViewModel(private val currentWeightRepository: CurrentWeightRepository) : ViewModel() {

    val currentWeight = SingleLiveEvent<CurrentWeightData?>()

    fun requestLastWeightData() {
        viewModelScope.launch {

            // The value is assigned only after withContext returns, so the event is set on the
            // scope's main dispatcher, not on the IO thread.
            when (val response = withContext(Dispatchers.IO) { currentWeightRepository.getCurrentWeight() }) {
                is Result.Success -> currentWeight.value = response.data
                is Result.Failure -> currentWeight.value = null
            }
        }
    }

}
