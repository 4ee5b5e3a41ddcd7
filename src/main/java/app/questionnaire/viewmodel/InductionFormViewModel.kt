/*
 * Keeps the shared state for the induction form: the loaded form and LiveData channels that the
 * top-level load, send and cancel coroutines and the receiver post into. The dependencies are
 * public so those functions can reach them directly.
 */
package app.questionnaire.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.data.questionnaire.InductionQuestionnaireRepository
import app.repository.settings.CheckPropertyPermissionRepository
import app.preferences.InductionAssistantPreferences
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class InductionFormViewModel(
    val inductionAssistantPreferences: InductionAssistantPreferences,
    val checkPropertyPermissionRepository: CheckPropertyPermissionRepository,
    val inductionQuestionnaireRepository: InductionQuestionnaireRepository
) : ViewModel() {

    /**
     * Set only by a successful loadInductionForm; sendInductionForm and the receiver depend on it.
     */
    lateinit var form: FormMapper.CompleteForm

    val formLiveData: SingleLiveEvent<FormMapper.CompleteForm?> = SingleLiveEvent()
    /**
     * This is a plain MutableLiveData, so the last check result is replayed to new observers,
     * unlike the single-shot events.
     */
    val formCheckLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Carries send or cancel outcomes: true only after a successful submit, false on failure or
     * cancellation.
     */
    val assistantLiveData = SingleLiveEvent<Boolean>()

    // Receiver that re-validates the form's questions when notified
    val receiverLazy = lazy { InductionFormReceiver(this) }
}
