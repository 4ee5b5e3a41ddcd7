/*
 * Holds the state of a questionnaire being filled in and sent: the loaded form, a step counter and
 * three one-shot events for the UI. Loading and saving run as task objects launched in
 * viewModelScope, so they are cancelled when the view model is cleared. The lazily created
 * receiver feeds validation results into sendResultLiveData.
 */
package app.questionnaire.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.data.questionnaire.QuestionnaireRepository
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import kotlinx.coroutines.launch

class FormSubmitViewModel(
    val questionnaireRepository: QuestionnaireRepository
) : ViewModel() {

    /**
     * Must be assigned before the receiver fires or anything else reads it.
     */
    lateinit var form: FormMapper.CompleteForm

    var step = 0

    val formLiveData: SingleLiveEvent<FormMapper.CompleteForm?> = SingleLiveEvent()
    val sendResultLiveData = SingleLiveEvent<Boolean>()
    val completeLiveData = SingleLiveEvent<Boolean>()

    // Receiver that re-validates the form's questions when notified
    val receiverLazy = lazy { FormSubmitReceiver(this) }

    /**
     * Each call starts a separate coroutine, so two quick calls can run two loads at the same
     * time.
     */
    fun requestQuestionnaire(questionnaireId: Int, completed: Boolean) {
        viewModelScope.launch { RequestQuestionnaireTask(this@FormSubmitViewModel, questionnaireId, completed)() }
    }

    fun saveForm(questionnaireId: Int) {
        viewModelScope.launch { SaveFormTask(this@FormSubmitViewModel, questionnaireId)() }
    }
}
