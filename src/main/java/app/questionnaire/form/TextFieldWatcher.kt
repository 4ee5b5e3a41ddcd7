/*
 * After each edit of a free-text answer, writes the field's text into the question's result and
 * broadcasts the finish-button activation intent, which is sent even when the Editable is null.
 * Newly built answers use the first option's id.
 */
package app.questionnaire.form

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

internal class TextFieldWatcher(
    private val state: SingleTextState,
    private val editText: EditText,
    private val context: Context
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            val question = state.question
            if (state.hasExistingResponse) {
                // Compares against the text stored by the previous call, so this must run before
                // the write below; with stored text "a" and field text "ab", update becomes true.
                question.update = question.result?.get(0)?.comment?.text != editText.text.toString()
                val result = question.result
                if (result != null) {
                    result[0].comment?.text = editText.text.toString()
                    // An emptied field marks the saved answer deleted rather than removing it from
                    // the result.
                    result[0].isDeleted = TextUtils.isEmpty(editText.text.toString())
                    question.result = result
                } else {
                    question.result = arrayListOf(
                        FormMapper.FormResponse(
                            idOption = state.question.options[0].idOption,
                            comment = FormMapper.CommentResponse(editText.text.toString())
                        )
                    )
                }
            } else {
                question.result = arrayListOf(
                    FormMapper.FormResponse(
                        idOption = state.question.options[0].idOption,
                        comment = FormMapper.CommentResponse(editText.text.toString())
                    )
                )
            }
        }
        context.sendBroadcast(Intent("com.zalnerix.questionnaires.viewmodel.ACTIVATE_BUTTON_FINISH"))
    }
}
