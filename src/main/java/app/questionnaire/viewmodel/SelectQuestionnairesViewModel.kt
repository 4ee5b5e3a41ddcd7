/*
 * Holds the repositories and the states event for choosing a questionnaire; getQuestionnaires runs
 * RequestListTask, which reads both repositories and writes states.
 */
package app.questionnaire.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.data.questionnaire.QuestionnaireRepository
import app.repository.LoginRepository
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaire
import kotlinx.coroutines.launch

class SelectQuestionnairesViewModel(
    val loginRepository: LoginRepository,
    val questionnaireRepository: QuestionnaireRepository

): ViewModel() {

    /**
     * Receives the sorted list, or an empty one on failure, each time a load finishes.
     */
    val states: SingleLiveEvent<StateQuestionnaire> = SingleLiveEvent()

    fun getQuestionnaires() {
        // Runs in viewModelScope, so a load still in progress is cancelled when the view model is
        // cleared.
        viewModelScope.launch { RequestListTask(this@SelectQuestionnairesViewModel)() }
    }
}
