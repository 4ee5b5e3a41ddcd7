/*
 * Rebuilds a checkbox question's response list from every checkbox whenever any box changes,
 * stores it in question.result and broadcasts the finish-button activation intent. The event
 * arguments are not used; the state of all rows is read instead.
 */
package app.questionnaire.form

import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

internal class OptionCheckListener(
    private val state: ChoiceState,
    private val context: Context
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val result = arrayListOf<FormMapper.FormResponse>()
        if (state.multiSelect) {
            // Multi-select sends only the differences from saved responses; update ends true only
            // if some option was added or removed.
            state.question.update = false
            for (i in state.checkBoxes.indices) {
                // A checked option with no saved response is new; an option that is checked and
                // already saved produces nothing.
                if (state.checkBoxes[i].isChecked && !state.hasResponse(state.question.options[i].idOption)) {
                    result.add(FormMapper.FormResponse(state.question.options[i].idOption, idMemberQuestionnaire = state.idMemberQuestionnaire))
                    state.question.update = true
                } else if (state.hasResponse(state.question.options[i].idOption) && !state.checkBoxes[i].isChecked) {
                    // A previously saved option was unchecked: send it back marked as deleted
                    state.responses?.forEach { response ->
                        if (response.idOption == state.question.options[i].idOption) {
                            val deleteResponse: FormMapper.FormResponse = response.copy()
                            deleteResponse.isDeleted = true
                            // The deletion carries a fresh comment whose idMemberResponse is the
                            // saved response's id.
                            deleteResponse.comment = FormMapper.CommentResponse(idMemberResponse = deleteResponse.id)
                            result.add(deleteResponse)
                            state.question.update = true
                        }
                    }
                }
            }
        } else {
            // Single-select sends every checked option without consulting saved responses or
            // touching the update flag.
            for (i in state.checkBoxes.indices) {
                if (state.checkBoxes[i].isChecked) {
                    result.add(FormMapper.FormResponse(state.question.options[i].idOption, idMemberQuestionnaire = state.idMemberQuestionnaire))
                }
            }
        }
        state.question.result = result
        context.sendBroadcast(Intent("com.zalnerix.questionnaires.viewmodel.ACTIVATE_BUTTON_FINISH"))
    }
}
