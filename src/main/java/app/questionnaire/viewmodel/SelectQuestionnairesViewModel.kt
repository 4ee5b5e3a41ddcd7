package app.questionnaire.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.data.questionnaire.QuestionnaireRepository
import app.repository.LoginRepository
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaire

class SelectQuestionnairesViewModel(
    val loginRepository: LoginRepository,
    val questionnaireRepository: QuestionnaireRepository

): ViewModel() {

    /**
     * Single-shot event, so each loaded list reaches observers once rather than replaying on
     * resubscribe.
     */
    val states: SingleLiveEvent<StateQuestionnaire> = SingleLiveEvent()
}
