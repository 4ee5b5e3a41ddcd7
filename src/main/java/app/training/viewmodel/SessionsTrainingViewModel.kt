/*
 * Fetches the sessions summary off the main thread and publishes it once through a single-use live
 * event, where null stands for a failed request.
 */
package app.training.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import f.a.d.a.training.TrainingRepository
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionsTrainingViewModel(private val trainingRepository: TrainingRepository) : ViewModel() {

    val sessionsResumeData: SingleLiveEvent<SessionResume?> = SingleLiveEvent()
    lateinit var sessionsResume: SessionResume

    fun requestTrainingData() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { trainingRepository.getSessionsTraining() }
            when (result) {
                is Result.Success -> {
                    // The successful result is also kept in sessionsResume for later reads;
                    // because that property is lateinit, reading it before the first success
                    // throws.
                    sessionsResume = result.data
                    sessionsResumeData.value = sessionsResume
                }
                is Result.Failure -> sessionsResumeData.value = null
            }
        }
    }
}
