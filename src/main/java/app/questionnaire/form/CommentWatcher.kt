/*
 * Text watcher for a checkbox row's comment field: after every edit with non-null text it rebuilds
 * the question's responses from all rows and broadcasts an intent asking for the finish button to
 * be activated.
 */
package app.questionnaire.form

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

internal class CommentWatcher(
    private val state: CheckboxFormState,
    private val context: Context
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            state.question.result = CheckboxFormState.buildResponses(state)
            context.sendBroadcast(Intent("com.zalnerix.questionnaires.viewmodel.ACTIVATE_BUTTON_FINISH"))
        }
    }
}
