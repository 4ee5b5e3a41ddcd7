/*
 * Click handler for a radio question's buttons that keeps a single selection and rebuilds
 * question.result, deciding between an edit of the saved answer and a new answer, then broadcasts
 * the finish-button activation intent.
 */
package app.questionnaire.form

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

internal class RadioClickListener(
    private val state: RadioState,
    private val radioButtons: ArrayList<RadioButton>,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Buttons are matched by view id, so each button needs a distinct id for the clicked one
        // to end up as the only one checked.
        radioButtons.forEach { button ->
            button.isChecked = button.id == v?.id
        }
        state.question.result = arrayListOf<FormMapper.FormResponse>().also { result ->
            val selectedIndex = radioButtons.indexOfFirst { it.isChecked }
            // With no checked button the result stays empty.
            if (selectedIndex != -1) {
                if (state.editable && state.hasOriginalSelection()) {
                    // Picking a different option copies the saved answer so its other fields are
                    // kept and only idOption changes; reselecting the saved option sends it
                    // unchanged and clears update.
                    if (state.originalSelection.idOption != state.question.options[selectedIndex].idOption) {
                        result.add(state.originalSelection.copy().apply {
                            idOption = state.question.options[selectedIndex].idOption
                        })
                        state.question.update = true
                    } else {
                        result.add(state.originalSelection)
                        state.question.update = false
                    }
                } else {
                    // New answers carry only the option id; in a completed form with no saved
                    // answer to edit, the new one is sent with the update.
                    result.add(FormMapper.FormResponse(idOption = state.question.options[selectedIndex].idOption))
                    if (state.editable) state.question.update = true
                }
            }
        }
        context.sendBroadcast(Intent("com.zalnerix.questionnaires.viewmodel.ACTIVATE_BUTTON_FINISH"))
    }
}
