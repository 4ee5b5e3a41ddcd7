/*
 * Loads the onboarding task list on the IO dispatcher, publishes it to actionsLiveData and derives
 * the percentage of performed tasks for progressLiveData.
 */
package app.induction.viewmodels

import app.common.result.Result
import com.zalnerix.common.entities.uimodel.inductionAssistant.InductionAssistantActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.ceil

suspend fun InductionAssistantListViewModel.requestInductionAssistantActions() {
    val result = withContext(Dispatchers.IO) {
        inductionAssistantRepository.getOnBoardingTasks()
    }
    when (result) {
        is Result.Success -> {
            actionsLiveData.value = result.data
            result.data.let {
                val countAnswer = it.filter { actions ->
                    actions.state == InductionAssistantActionType.ACTION_PERFORMED.id
                }
                // For example, 3 performed out of 8 gives 37.5, which ceil turns into 38; an empty
                // list gives 0/0 = NaN, and NaN.toInt() is 0.
                val total = (countAnswer.size.toFloat() / it.size) * 100
                val totalRounded = ceil(total)
                progressLiveData.value = totalRounded.toInt()
            }
        }
        is Result.Failure -> {
            // On failure progressLiveData keeps its previous value.
            actionsLiveData.value = null
        }
    }
}
