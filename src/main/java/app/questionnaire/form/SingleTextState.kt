/*
 * Pairs a free-text question with whether a saved answer already exists.
 */
package app.questionnaire.form

import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class SingleTextState(
    val question: FormMapper.FormQuestion,
    val hasExistingResponse: Boolean
)
