/*
 * Checkbox listener for a row with a comment field: when checked it enables the field and sets its
 * box white; otherwise it clears and disables the field and switches the box to the corporate text
 * colour. It then rebuilds the question's responses and broadcasts the finish-button activation
 * intent.
 */
package app.questionnaire.form

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R

internal class TextToggleListener(
    private val state: CheckboxFormState,
    private val itemView: View,
    private val position: Int,
    private val editText: EditText,
    private val context: Context
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val textInputLayout: TextInputLayout = itemView.findViewById(R.id.item_text_input_layout)
        // The colour is resolved with the context of the row view stored at this position.
        val viewContext = state.views[position].context
        // Clearing before buildResponses runs means a deleted saved option is sent with an empty
        // comment.
        if (!isChecked) {
            editText.setText("")
        }
        textInputLayout.setBoxBackgroundColor(
            ContextCompat.getColor(viewContext, if (isChecked) R.color.white else R.color.corporate_text_color)
        )
        itemView.findViewById<EditText>(R.id.item_form_edit_text).isEnabled = isChecked
        state.question.result = CheckboxFormState.buildResponses(state)
        context.sendBroadcast(Intent("com.zalnerix.questionnaires.viewmodel.ACTIVATE_BUTTON_FINISH"))
    }
}
