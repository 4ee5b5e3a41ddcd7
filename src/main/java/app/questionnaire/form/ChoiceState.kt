/*
 * Holds a choice question's checkboxes, paired with its options by index, plus the saved responses
 * that the option listener compares against.
 */
package app.questionnaire.form

import android.widget.CheckBox
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class ChoiceState (
    val question: FormMapper.FormQuestion,
    val multiSelect : Boolean,
    val idMemberQuestionnaire: Int
) {
    var checkBoxes = arrayListOf<CheckBox>()
    var responses: java.util.ArrayList<FormMapper.FormResponse>? = null
    /**
     * Linear scan over the saved responses; false when responses is null.
     */
    fun hasResponse(idOption: Int): Boolean {
        responses?.forEach { response ->
            if (response.idOption == idOption) {
                return true
            }
        }
        return false
    }
}
