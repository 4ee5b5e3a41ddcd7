/*
 * Fetches the workout resume through ScopeRepository and reports it as a pair of a DiaryAction and
 * the data. The call runs in a coroutine scope that the caller supplies rather than in
 * viewModelScope, so the caller's scope decides how long it lives.
 */
package app.diary.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.diary.components.DiaryAction
import app.repository.SettingsRepository
import app.repository.scope.ScopeRepository
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.home.WorkoutResumeData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrainingPlanViewModel(
        private val workoutResumeRepository: ScopeRepository,
       val settingsRepository: SettingsRepository
) : ViewModel() {

    val workoutResumeResult = SingleLiveEvent<Pair<DiaryAction, WorkoutResumeData?>>()

    fun requestTrainingPlanData(scope: CoroutineScope) {
        scope.launch {
            val responseResult = withContext(Dispatchers.IO) {
                workoutResumeRepository.getWorkoutResume()
            }

            // A success gives IS_VALID with the data. On failure, an ErrorData code of 1001 gives
            // IS_VALID with null, and any other code gives DELETE with null. For example, code 500
            // gives DELETE with null.
            when (responseResult) {
                is Result.Success -> {
                    workoutResumeResult.value = Pair(DiaryAction.IS_VALID, responseResult.data as WorkoutResumeData)
                }
                is Result.Failure -> {
                    (responseResult.data as ErrorData?)?.let {
                        when (it.code) {
                            1001 -> {
                                workoutResumeResult.value = Pair(DiaryAction.IS_VALID, null)
                            }
                            else -> {
                                workoutResumeResult.value = Pair(DiaryAction.DELETE, null)
                            }
                        }
                    } ?: run {
                        // A failure that carries no ErrorData also gives DELETE with null.
                        workoutResumeResult.value = Pair(DiaryAction.DELETE, null)
                    }
                }
            }
        }
    }
}
