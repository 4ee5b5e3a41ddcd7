/*
 * Keeps the template screen's state, runs repository calls on the IO dispatcher and publishes
 * their results through one-shot live events. Choosing a template stores it and checks for a
 * workout resume. If the check succeeds, newPlanLiveData asks the screen to confirm; if it fails,
 * the routine is assigned at once. confirmTrainingPlanChange assigns the stored template's
 * idRutina and posts true or false on changeConfirmedLiveData.
 */
package app.obsalin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.scope.ScopeRepository
import app.repository.obsalin.ObsaLinRepository
import com.zalnerix.common.entities.api.obsalin.Templates
import com.zalnerix.common.entities.uimodel.obsalin.ObsaLinModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ObsaLinViewModel(
    val repository: ObsaLinRepository,
    private val workoutResumeRepository: ScopeRepository
) : ViewModel() {

    /**
     * The search watcher reads this, and requestGetListWorkouts sets it; it stays null until a
     * successful load.
     */
    var model: ObsaLinModel? = null
    private var selectedWorkout: Templates? = null
    val modelLiveData = SingleLiveEvent<ObsaLinModel?>()
    val listLiveData = SingleLiveEvent<ArrayList<Pair<Templates, String>>>()
    val newPlanLiveData = SingleLiveEvent<Boolean>()
    val changeConfirmedLiveData = SingleLiveEvent<Boolean>()

    fun checkNewTrainingPlan(workout: Templates) {
        selectedWorkout = workout
        viewModelScope.launch {
            when(withContext(Dispatchers.IO) { workoutResumeRepository.getWorkoutResume() }) {
                is Result.Success -> {
                    newPlanLiveData.value = true
                }
                is Result.Failure -> {
                    confirmTrainingPlanChange()
                }
            }
        }
    }

    fun confirmTrainingPlanChange() {
        // Copying the value into a local lets the null check smart-cast it before the coroutine
        // captures it.
        val workout = selectedWorkout
        if (workout != null) {
            viewModelScope.launch {
                changeConfirmedLiveData.value =
                    when (withContext(Dispatchers.IO) {
                        repository.assignNewRoutine(workout.idRutina)
                    }
                    ) {
                        is Result.Success -> {
                            true
                        }

                        is Result.Failure -> {
                            false
                        }
                    }
            }
        }
    }

}
