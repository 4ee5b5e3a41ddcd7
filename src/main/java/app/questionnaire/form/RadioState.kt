package app.questionnaire.form

import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class RadioState(
    val question: FormMapper.FormQuestion,
    val editable: Boolean
) {
    /**
     * The saved answer, set at bind when a saved result matches an option; a completed form may
     * have none for this question.
     */
    lateinit var originalSelection : FormMapper.FormResponse

    fun hasOriginalSelection() = ::originalSelection.isInitialized
}
