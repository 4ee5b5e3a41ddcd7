/*
 * Loads every questionnaire for the centers saved in the login repository and publishes them
 * through the view model's states event. The repository call runs on the IO dispatcher, and states
 * is set afterwards in the calling coroutine's context.
 */
package app.questionnaire.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaire
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestListTask(
    private val vm: SelectQuestionnairesViewModel
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            vm.questionnaireRepository.getAllQuestionnaire(vm.loginRepository.getSavedCenters())
        }

        when (result) {
            is Result.Success -> {
                // Reversing puts the latest completion first and, because compareValues ranks null
                // lowest, items without completedOn last.
                val list = StateQuestionnaire()
                // sorted by completedOn, descending
                list.addAll(result.data.sortedWith(CompletedOnComparator().reversed()))
                vm.states.value = list
            }
            is Result.Failure -> {
                // An empty list is still published on failure, so observers get an event whether
                // or not loading succeeded.
                vm.states.value = StateQuestionnaire()
            }
        }
    }
}
