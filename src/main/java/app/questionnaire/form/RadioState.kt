package app.questionnaire.form

import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class RadioState(
    val question: FormMapper.FormQuestion,
    val editable: Boolean
) {
    /**
     * Must be set before a click when editable is true, or the listener throws on access.
     */
    lateinit var originalSelection : FormMapper.FormResponse
}
