/*
 * Rebuilds the poll answer each time the watched text changes and broadcasts it, so a typed
 * free-text answer is reported as the user types rather than only when an option is tapped.
 */
package app.diary.component

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

class PollAnswerTextWatcher(
    private val pollHolder: PollQuestionHolder,
    private val context: Context
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            val answer = pollHolder.buildAnswer()
            // Nothing is sent while no option is checked, because buildAnswer returns null in that
            // case.
            if (answer != null) {
                val intent = Intent("com.Zaltalin.TgApp.CHECK_POLL").apply {
                    putExtra("POLL_ANSWERS", answer)
                }
                context.sendBroadcast(intent)
            }
        }
    }
}
