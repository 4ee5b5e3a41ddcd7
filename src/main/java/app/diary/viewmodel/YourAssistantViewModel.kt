/*
 * Loads the induction assistant's progress on the IO dispatcher and publishes it through
 * progressData for the screen to show. A failed load and a finished assistant both publish null.
 * Reaching 100 percent also stores a completion flag in the assistant preferences; otherwise the
 * selected center name is copied into the data before it is published.
 */
package app.diary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.preferences.InductionAssistantPreferences
import app.repository.ListCentersRepository
import app.repository.assistant.AssistantProgressRepository
import com.zalnerix.common.entities.api.home.AssistantProgressData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class YourAssistantViewModel(
    private val inductionAssistantPreferences: InductionAssistantPreferences,
    private val centerRepository: ListCentersRepository,
    private val assistantProgressDataRepository: AssistantProgressRepository
) : ViewModel() {
    val progressData = SingleLiveEvent<AssistantProgressData?>()

    fun requestYourAssistantData() {
        viewModelScope.launch {
            when (val result = withContext(Dispatchers.IO) {
                assistantProgressDataRepository.getAssistantProgressData()
            }) {
                is Result.Failure -> {
                    // Null stands for both failure and completion here, so observers cannot tell
                    // them apart from the value.
                    progressData.value = null
                }
                is Result.Success -> {
                    result.data.let {
                        // Assistant finished: remember it and show no progress
                        if (it.percentageProgress >= 100) {
                            inductionAssistantPreferences.preferences.edit()
                                .putBoolean(
                                    inductionAssistantPreferences.completeAssistantKey,
                                    true
                                )
                                .apply()
                            progressData.value = null
                        } else {
                            // This runs on the main thread after withContext returns, so
                            // getSelectedCenterName is called off the IO dispatcher.
                            it.name = centerRepository.getSelectedCenterName()
                            progressData.value = it
                        }
                    }
                }
            }
        }
    }


}
