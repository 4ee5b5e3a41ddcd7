/*
 * Builds one row per question of a page: it clears a shared container layout, then fills it with
 * views picked by the question's type value. The views can be a single text field, a checkbox
 * list, a radio list, or checkboxes that each carry a comment field. Each bind makes a fresh state
 * object from the question, the completed flag and sometimes the page index, and hands that object
 * to the listeners attached to the views. Saved answers in question.result decide what starts
 * checked or filled. They are applied before the listeners are attached, so restoring them fires
 * no listener.
 */
package app.questionnaire.form2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.questionnaire.form.CheckboxFormState
import app.questionnaire.form.ChoiceState
import app.questionnaire.form.CommentWatcher
import app.questionnaire.form.OptionCheckListener
import app.questionnaire.form.RadioClickListener
import app.questionnaire.form.RadioState
import app.questionnaire.form.SingleTextState
import app.questionnaire.form.TextFieldWatcher
import app.questionnaire.form.TextToggleListener
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper.FormQuestion
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper.FormTypeEnum.CHECK_COMPONENT
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper.FormTypeEnum.CHECK_TEXT_COMPONENT
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper.FormTypeEnum.RADIO_COMPONENT
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper.FormTypeEnum.TEXT_COMPONENT

/**
 * completed and pageIndex are fixed for the whole adapter, so every question on the page gets the
 * same values.
 */
class FormQuestionAdapter(
    private val questions: ArrayList<FormQuestion>,
    private val completed: Boolean,
    private val pageIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.component_form_dinamyc, parent, false)
        // The holder keeps its own copies of completed and pageIndex. Inside with(holder) in
        // onBindViewHolder, these names resolve to the holder's copies, which equal the adapter's
        // fields.
        return QuestionViewHolder(view, completed, pageIndex)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as QuestionViewHolder) {
            // adapterPosition is the holder's current position, read at bind time. It is used here
            // instead of the position argument.
            val question = questions[adapterPosition]
            // A recycled holder still has the option views of the question it showed last.
            // Clearing first keeps views from stacking up. Each branch below also overwrites the
            // title.
            itemView.findViewById<LinearLayout>(R.id.layout_dynamic_form).removeAllViews()

            // For any other type value the container stays empty, because the View built in the
            // else branch is never added.
            when (question.typeEnum) {
                TEXT_COMPONENT.type -> bindTextFormComponent(question, completed)
                CHECK_COMPONENT.type -> bindChoiceFormComponent(question, completed, pageIndex)
                RADIO_COMPONENT.type -> bindTrueFalseFormComponent(question, completed)
                CHECK_TEXT_COMPONENT.type -> bindChecklistWithCommentFormComponent(question, completed, pageIndex)
                else -> View(itemView.context)
            }
        }
    }

    /**
     * Fills the container with one checkbox per option and returns the container, since apply
     * yields its receiver. Calls to addView inside apply go to that container.
     */
    private fun RecyclerView.ViewHolder.bindChoiceFormComponent(
        question: FormQuestion,
        completed: Boolean,
        pageIndex: Int
    ) = itemView.findViewById<LinearLayout>(R.id.layout_dynamic_form).apply {
        // A new state is created on every bind, so it lives only as long as the views built here.
        val state = ChoiceState(question, completed, pageIndex)
        // Full width, with a height taken from a dimension resource. Each option gets the same
        // params.
        val separatorParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.splace_components).toInt()
        )
        with(state) {
            // FormQuestion title
            itemView.findViewById<TextView>(R.id.item_form_title).text = question.title
            // FormQuestion saved responses
            question.result?.let { results ->
                responses = results
            }
            // FormQuestion options
            question.options.forEachIndexed { position, option ->
                val formView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_form_checkbox, null, false)
                // Each option has its own inflated layout, whose parent is set later by addView.
                val checkBox = formView.findViewById<CheckBox>(R.id.item_form_checkbox)
                checkBox.text = option.text
                // FormQuestion result
                responses?.forEach { response ->
                    if (response.idOption == question.options[position].idOption) {
                        // An option starts checked when any saved response has the same idOption.
                        // For example, saved ids 3 and 7 with option ids 3, 5, 7 check the first
                        // and third boxes. Checking happens before the listener below is attached,
                        // so OptionCheckListener is not called for restored answers.
                        checkBox.isChecked = true
                    }
                }
                // FormQuestion actions
                checkBox.setOnCheckedChangeListener(OptionCheckListener(this, itemView.context))
                // Boxes are collected in option order, so checkBoxes[i] lines up with
                // question.options[i].
                checkBoxes.add(checkBox)

                // A separator goes before every option, so the list starts with a separator and
                // has none after the last option.
                addView(
                    View.inflate(
                        itemView.context,
                        R.layout.item_separator,
                        null
                    ), separatorParams
                )

                addView(formView)
            }
            question.result?.let { results ->
                responses = results
            }
        }
    }

    /**
     * Builds a single EditText for a free-text answer.
     */
    private fun RecyclerView.ViewHolder.bindTextFormComponent(
        question: FormQuestion,
        completed: Boolean
    ) = itemView.findViewById<LinearLayout>(R.id.layout_dynamic_form).apply {
        // hasExistingResponse comes from this state and decides below between restoring text and
        // showing a hint.
        val state = SingleTextState(question, completed)
        with(state) {
            // FormQuestion title
            itemView.findViewById<TextView>(R.id.item_form_title).text = question.title
            // create view
            val formView = View.inflate(itemView.context, R.layout.item_form_edittext, null)
            // The text or hint is set before the watcher is attached, so restoring the saved text
            // does not reach TextFieldWatcher.
            val editText = formView.findViewById<EditText>(R.id.item_form_edit_text)
            // FormQuestion result
            if (hasExistingResponse) {
                // Only the first saved result's comment is shown. A null list, result or comment
                // falls back to an empty string.
                editText.setText(question.result?.get(0)?.comment?.text ?: "")
            } else {
                // With no saved answer, the first option's text becomes the hint. This needs at
                // least one option, or indexing throws.
                editText.hint = question.options[0].text
            }
            // FormQuestion actions
            editText.addTextChangedListener(TextFieldWatcher(this, editText, itemView.context))
            // The form view is added to the container directly, without a separator, unlike the
            // list types.
            addView(formView)
        }
    }

    /**
     * Builds one radio button per option in the plain container. with(itemView) makes findViewById
     * and context refer to the row view.
     */
    private fun RecyclerView.ViewHolder.bindTrueFalseFormComponent(
        question: FormQuestion,
        completed: Boolean
    ) = with(itemView) {
        /** Create the radiobutton state */
        val state = RadioState(question, completed)
        /** Get the layout inflater */
        val layoutInflater = LayoutInflater.from(context)
        /** Get the parent layout */
        val layout = findViewById<LinearLayout>(R.id.layout_dynamic_form)
        /** Create the list of radiobuttons */
        val radioButtons = arrayListOf<RadioButton>()
        /** Create the layout params for the splace between the items */
        val separatorParams = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            itemView.context.resources.getDimension(R.dimen.splace_components).toInt()
        )
        /** Set the title of the question */
        findViewById<TextView>(R.id.item_form_title).text = state.question.title
        /** Add the options */
        for (position in 0..state.question.options.lastIndex) {
            // Inflate the layout
            val formView = layoutInflater.inflate(R.layout.item_form_radiobutton, null, false)
            // Get the component
            val radioButton = formView.findViewById<RadioButton>(R.id.item_form_radiobutton)

            // Set the value
            radioButton.text = state.question.options[position].text
            // Set the id
            radioButton.id = View.generateViewId()
            // Set click listener
            radioButton.setOnClickListener(RadioClickListener(state, radioButtons, context))
            // Remove the check changed listener
            radioButton.setOnCheckedChangeListener(null)
            // Add the radiobutton to the list
            radioButtons.add(radioButton)
            // Inflate the separator
            val separator = layoutInflater.inflate(R.layout.item_separator, null, false)
            // Add the separator to the layout
            layout.addView(separator, separatorParams)
            // Add the form to the layout
            layout.addView(formView)
        }
        // Check existing response, otherwise select the first option
        state.question.result?.forEach { result ->
            radioButtons.forEachIndexed { index, radiobutton ->
                val isSelected = result.idOption == state.question.options[index].idOption
                // Each saved result is checked against every button. When nothing is saved (result
                // is null), the first button is clicked instead, which runs its
                // RadioClickListener; this needs at least one option.
                if (isSelected) {
                    // The matching saved result is kept as originalSelection on the state.
                    state.originalSelection = result
                }
                // Each pass sets every button, so the last saved result decides the checked state.
                // For example, results for options A then B leave only B checked.
                radiobutton.isChecked = isSelected
            }
        } ?: radioButtons[0].performClick()
    }

    /**
     * Builds one checkbox per option, each paired with a comment field. Each option view is also
     * stored in state.views in option order.
     */
    private fun RecyclerView.ViewHolder.bindChecklistWithCommentFormComponent(
        question: FormQuestion,
        completed: Boolean,
        pageIndex: Int
    ) = with(itemView) {
        // Create the checkbox state
        val state = CheckboxFormState(question, completed, pageIndex)
        // Get the layout to inflate de components to
        val layout = itemView.findViewById<LinearLayout>(R.id.layout_dynamic_form)
        // Set the separator params for the items
        val separatorParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            itemView.context.resources.getDimension(R.dimen.splace_components).toInt()
        )
        // Set the title of the question
        itemView.findViewById<TextView>(R.id.item_form_title).text = state.question.title
        // Set the responses
        state.question.result?.let { results ->
            state.responses = results
        }
        // Add the options
        for (position in 0..state.question.options.lastIndex) {
            // Get the question option
            val option = state.question.options[position]
            // Inflate the view
            val formView =
                View.inflate(context, R.layout.item_form_checkbox_with_text, null)
            // Set the references
            val editText = formView.findViewById<EditText>(R.id.item_form_edit_text)
            // Checkbox and comment field come from the same inflated view, so they belong to the
            // same option.
            val checkBox = formView.findViewById<CheckBox>(R.id.item_form_checkbox)
            // Set the value
            checkBox.text = option.text
            // Set the state
            state.responses?.forEach { response ->
                if (response.idOption == option.idOption) {
                    // Only options with a saved response change from the layout's defaults. The
                    // box is checked, the comment field enabled, its background set to white, and
                    // the saved comment restored.
                    checkBox.isChecked = true
                    editText.isEnabled = true
                    formView.findViewById<TextInputLayout>(R.id.item_text_input_layout).setBoxBackgroundColor(
                        ContextCompat.getColor(
                            formView.context,
                            R.color.white
                        )
                    )
                    // All of this happens before CommentWatcher and TextToggleListener are
                    // attached, so restoring the saved comment triggers neither of them.
                    editText.setText(response.comment?.text)
                }
            }
            // Add the listener
            editText.addTextChangedListener(CommentWatcher(state, context))
            // Add the check action
            checkBox.setOnCheckedChangeListener(
                TextToggleListener(
                    state,
                    formView,
                    position,
                    editText,
                    context
                )
            )
            // Add the view to the list
            state.views.add(formView)
            // Inflate the separator
            val separator = View.inflate(context, R.layout.item_separator, null)
            // Add the separator
            layout.addView(separator, separatorParams)
            // Add the form
            layout.addView(formView)
        }
    }
}
