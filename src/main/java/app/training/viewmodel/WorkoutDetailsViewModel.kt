/*
 * Sends cancel or validate requests for a single exercise to the training repository on the IO
 * dispatcher, and reports only whether the request succeeded through one shared boolean event.
 */
package app.training.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.SettingsRepository
import f.a.d.a.training.TrainingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutDetailsViewModel constructor(val settingsRepository: SettingsRepository, private val trainingRepository: TrainingRepository) : ViewModel() {

    val resultData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun requestCancelExercise(id: Int, idExercise: Long, idSession: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { trainingRepository.cancelExercise(id, idExercise, idSession) }
            // Both requests write to the same resultData, so an observer cannot tell which call
            // produced a given true or false; any Failure becomes false.
            resultData.value = result is Result.Success
        }
    }

    fun requestValidateExercise(idExercise: Long) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { trainingRepository.validateExercise(idExercise) }
            resultData.value = result is Result.Success
        }
    }
}
