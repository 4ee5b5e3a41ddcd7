/*
 * Loads a workout session, joins the warm-up, main and calm-down parts of its first session into
 * one exercise list, and publishes that list through a single-use event. Within each part, circuit
 * exercises are moved ahead of the others and ordered by circuit id. Finishing a workout sends an
 * empty validation list along with the id, then publishes the returned number, or -1 when the
 * request fails.
 */
package app.training.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.SettingsRepository
import f.a.d.a.training.TrainingRepository
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.ValidateWorkout
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutViewModel(val settingsRepository: SettingsRepository, private val trainingRepository: TrainingRepository) : ViewModel() {
    var workoutSession: WorkoutSession? = null
    var exercises: ArrayList<Exercise> = ArrayList()

    val exercisesData: SingleLiveEvent<ArrayList<Exercise>?> = SingleLiveEvent()
    val finishResult: SingleLiveEvent<Int?> = SingleLiveEvent()

    /**
     * Move circuit exercises to the beginning of the list, sorted by circuit id.
     */
    private fun moveCircuitsToFront(list: ArrayList<Exercise>): ArrayList<Exercise> {
        val result: ArrayList<Exercise> = ArrayList()
        result.addAll(list)
        val temp: ArrayList<Exercise> = ArrayList()
        for (exercise in list) {
            if (exercise.isCircuit) {
                temp.add(exercise)
            }
        }
        if (temp.isNotEmpty()) {
            val copyTemp = temp.sortedWith(CircuitIdComparator())
            // The part list passed in is reordered in place and then returned. For example,
            // circuit exercises with circuit ids 3 and 1, mixed with plain exercises A and B, come
            // out as 1, 3, A, B, and A and B keep their relative order.
            list.removeAll(copyTemp)
            list.addAll(0, copyTemp)
            return list
        }
        return list
    }

    fun finishWorkout(id: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { trainingRepository.finishWorkout(ArrayList<ValidateWorkout>(), id) }
            when (result) {
                is Result.Success -> finishResult.value = result.data
                is Result.Failure -> finishResult.value = -1
            }
        }
    }

    fun loadSessionWorkout(id: Int, receivedSessionId: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { trainingRepository.getWorkoutSession(id, receivedSessionId) }
            when (result) {
                is Result.Success -> {
                    workoutSession = result.data
                    workoutSession?.let {
                        // Only sessions[0] is read. With an empty sessions list nothing is added,
                        // but exercisesData is still set to the current exercises.
                        if (it.sessions.isNotEmpty()) {
                            exercises.addAll(moveCircuitsToFront(it.sessions[0].warmUpPart))
                            exercises.addAll(moveCircuitsToFront(it.sessions[0].mainPart))
                            exercises.addAll(moveCircuitsToFront(it.sessions[0].calmDownPart))
                        }
                    }
                    exercisesData.value = exercises
                }
                is Result.Failure -> exercisesData.value = exercises
            }
        }
    }
}
