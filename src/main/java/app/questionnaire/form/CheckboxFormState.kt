/*
 * Holds one checkbox question's option rows and any saved responses, and rebuilds the question's
 * pending response list from what the rows show. The row view at index i is paired with
 * question.options[i], so views and options must stay aligned and views must not outnumber
 * options. Listeners call buildResponses after each checkbox or comment edit and store the
 * returned list in question.result.
 */
package app.questionnaire.form

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class CheckboxFormState(
    val question: FormMapper.FormQuestion,
    val multiSelect: Boolean,
    val idMemberQuestionnaire: Int
) {
    /**
     * Row views in option order; each one must contain the checkbox and comment field ids looked
     * up below.
     */
    var views = arrayListOf<View>()
    /**
     * Responses already saved for this question; null means none, so every checked row counts as
     * new.
     */
    var responses: java.util.ArrayList<FormMapper.FormResponse>? = null

    companion object {
        @JvmStatic
        fun buildResponses(state: CheckboxFormState): ArrayList<FormMapper.FormResponse> {
            val result = arrayListOf<FormMapper.FormResponse>()
            if (state.multiSelect) {
                // Reset first so the flag ends true only if this pass finds at least one change.
                state.question.update = false
                for (i in state.views.indices) {
                    val idTheoreticalBlock = state.question.options[i].idOption
                    val isOnResponses = state.responses?.any { it.idOption == idTheoreticalBlock } ?: false
                    val editText = state.views[i].findViewById<EditText>(R.id.item_form_edit_text).text.toString()
                    val isChecked = state.views[i].findViewById<CheckBox>(R.id.item_form_checkbox).isChecked
                    // Saved and still checked, but the comment text changed: resend it with the new text
                    if (isOnResponses && isChecked && state.responses?.any { it.idOption == state.question.options[i].idOption && it.comment?.text != editText } == true) {
                        state.responses?.forEach {
                            if (it.idOption == state.question.options[i].idOption) {
                                val commentResponse = FormMapper.CommentResponse(editText, it.comment?.idMemberResponse ?: 0)
                                result.add(FormMapper.FormResponse(
                                    idOption = it.idOption,
                                    idQuestion = it.idQuestion,
                                    isDeleted = it.isDeleted,
                                    comment = commentResponse,
                                    id = it.id,
                                    idMemberQuestionnaire = it.idMemberQuestionnaire
                                ))
                            }
                        }
                        state.question.update = true
                    } else if (isOnResponses && !isChecked) {
                        state.responses?.forEach {
                            if (it.idOption == state.question.options[i].idOption) {
                                // The saved comment's idMemberResponse is kept, or 0 when the
                                // saved response has no comment; a saved comment with
                                // idMemberResponse 7 and a cleared field gives CommentResponse("",
                                // 7).
                                val commentResponse = FormMapper.CommentResponse(editText, it.comment?.idMemberResponse ?: 0)
                                result.add(FormMapper.FormResponse(
                                    idOption = it.idOption,
                                    idQuestion = it.idQuestion,
                                    isDeleted = true,
                                    comment = commentResponse,
                                    id = it.id,
                                    idMemberQuestionnaire = it.idMemberQuestionnaire
                                ))
                            }
                        }
                        state.question.update = true
                    } else if (!isOnResponses && isChecked && editText.isNotEmpty()) {
                        result.add(
                            FormMapper.FormResponse(
                                idOption = state.question.options[i].idOption,
                                comment = FormMapper.CommentResponse(editText),
                                idMemberQuestionnaire = state.idMemberQuestionnaire
                            )
                        )
                        state.question.update = true
                    }
                }
            } else {
                // Saved responses are not consulted here, so unchanged answers are sent again and
                // unchecked ones simply drop out.
                for (i in state.views.indices) {
                    if (state.views[i].findViewById<CheckBox>(R.id.item_form_checkbox).isChecked) {
                        val editText = state.views[i].findViewById<EditText>(R.id.item_form_edit_text).text.toString()
                        if (editText.isNotEmpty()) {
                            result.add(
                                FormMapper.FormResponse(
                                    idOption = state.question.options[i].idOption,
                                    comment = FormMapper.CommentResponse(editText),
                                    idMemberQuestionnaire = state.idMemberQuestionnaire
                                )
                            )
                        }
                    }
                }
            }
            return result
        }
    }
}
