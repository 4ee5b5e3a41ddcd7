/*
 * Handles a tap on one poll option by making it the only checked radio button. It also enables and
 * lights up the text field of the chosen free-text option while disabling and greying the others.
 * Then it rebuilds the answer and broadcasts it, the same way the text watcher does.
 */
package app.diary.component

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R

class PollOptionClickListener(
    private val pollHolder: PollQuestionHolder,
    private val optionPosition: Int,
    private val optionEditText: EditText,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Indices of optionViews are used for question.answers too, so both lists must stay the
        // same length and order.
        for (it in pollHolder.optionViews.indices) {
            val radioButton = pollHolder.optionViews[it].findViewById<RadioButton>(R.id.item_poll_radio_button)
            radioButton.isChecked = it == optionPosition

            // Only type 1 answers have a text field and box in their view; the other types only
            // have their radio button toggled.
            if (pollHolder.question.answers[it].type == 1) {
                val editText = pollHolder.optionViews[it].findViewById<EditText>(R.id.item_poll_edit_text)
                editText.isEnabled = it == optionPosition

                val textInputLayout = pollHolder.optionViews[it].findViewById<TextInputLayout>(R.id.item_text_input_layout)
                if (it == optionPosition) {
                    textInputLayout.setBoxBackgroundColor(
                        ContextCompat.getColor(
                            pollHolder.optionViews[it].context,
                            R.color.white
                        )
                    )
                } else {
                    // The field cleared here is optionEditText, the one given to this listener,
                    // and it is cleared once for every unselected type 1 option.
                    optionEditText.setText("")

                    textInputLayout.setBoxBackgroundColor(
                        ContextCompat.getColor(
                            pollHolder.optionViews[it].context,
                            R.color.corporate_text_color
                        )
                    )
                }
            }
        }

        // This is built after the loop so that it reads the radio states just set above.
        val answer = pollHolder.buildAnswer()
        if (answer != null) {
            val intent = Intent("com.Zaltalin.TgApp.CHECK_POLL").apply {
                putExtra("POLL_ANSWERS", answer)
            }
            context.sendBroadcast(intent)
        }
    }
}
