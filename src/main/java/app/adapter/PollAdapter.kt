/*
 * Renders a poll as a list: a header row, one row per question, and a footer with deactivate, skip
 * and send buttons. Question rows are rebuilt on every bind. Each answer gets a radio button row
 * with an optional text input, plus listeners that receive a PollQuestionHolder and the context.
 * Answers reach the adapter through PollAnswerReceiver, which fills answers and updates
 * sendEnabled. The footer holder makes itself footerListener when created so it can be told to
 * enable or disable sending. Header and footer actions all go to the shared PollController.
 */
package app.adapter

import android.content.BroadcastReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diary.component.PollAnswerTextWatcher
import app.diary.component.PollOptionClickListener
import app.diary.component.PollQuestionHolder
import app.diary.polls.PollController
import app.diary.polls.PollToggleListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.QuestionAndAnswer
import com.zalnerix.common.entities.api.polls.ResultPollData
import java.util.HashMap
import unnamed.PollActionClickListener
import java.util.concurrent.atomic.AtomicBoolean

class PollAdapter(
    val pollData: ResultPollData,
    val customPollActionListener: PollController,
    footerListener: PollToggleListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced by the footer holder in onCreateViewHolder, so the constructor value applies only
     * until the footer row is created.
     */
    var footerListener: PollToggleListener? = footerListener
    /**
     * Holds the last send state computed by the receiver. It is read when the footer binds, so a
     * rebound footer shows the current state.
     */
    val sendEnabled = AtomicBoolean()
    /**
     * Keyed by question id; a new answer for the same question replaces the old one.
     */
    val answers = HashMap<Int, QuestionAndAnswer>()
    /**
     * Holds this adapter so that received answers update its map, its send state and its footer.
     */
    val answerReceiver: BroadcastReceiver = PollAnswerReceiver(this)

    /**
     * Adds two rows for the header and footer, so 3 questions give 5 items.
     */
    override fun getItemCount(): Int {
        return pollData.pollDataItem.questions.size + 2
    }

    /**
     * The header is at 0 and the footer at questions.size + 1, with questions in between. With 3
     * questions, positions 1 to 3 are questions and 4 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            pollData.pollDataItem.questions.size + 1 -> TYPE_FOOTER
            else -> TYPE_QUESTION
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is QuestionViewHolder -> {
                // Built fresh on each bind from questions[position - 1]; the offset skips the
                // header row. All listeners for this row share this one holder.
                val pollQuestionHolder = PollQuestionHolder(
                    pollData.pollDataItem.questions[position - 1]
                )

                with(holder.itemView.context) {
                    val poolComponent: View = holder.itemView
                    val layoutInflater = LayoutInflater.from(poolComponent.context)
                    val dynamicForm: LinearLayout =
                        poolComponent.findViewById(R.id.layout_dynamic_form)
                    // A recycled holder still has the previous question's rows, so they are
                    // cleared before rebuilding.
                    dynamicForm.removeAllViews()
                    val marginSplaceComponents =
                        this.resources.getDimension(R.dimen.splace_components).toInt()
                    // Separator params use full width and a height taken from the
                    // splace_components dimension.
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        marginSplaceComponents
                    )
                    poolComponent.findViewById<TextView>(R.id.item_form_title).text =
                        pollQuestionHolder.question.question

                    // Each answer adds a separator followed by its own answer row, so the form
                    // alternates separator and answer.
                    repeat(pollQuestionHolder.question.answers.size) { posAns ->
                        val answerView = layoutInflater.inflate(
                            R.layout.item_poll_radio_button,
                            null,
                            false
                        )
                        // Free-text answers show their input field
                        if (pollQuestionHolder.question.answers[posAns].type == 1) {
                            answerView.findViewById<View>(R.id.item_text_input_layout)
                                .visibility = View.VISIBLE
                        }
                        // Every row gets a text watcher, even when its input field stays hidden.
                        val editText =
                            answerView.findViewById<EditText>(R.id.item_poll_edit_text)
                                .apply {
                                    addTextChangedListener(
                                        PollAnswerTextWatcher(
                                            pollQuestionHolder,
                                            this@with
                                        )
                                    )
                                }

                        answerView.findViewById<RadioButton>(R.id.item_poll_radio_button)
                            .apply {
                                text = pollQuestionHolder.question.answers[posAns].answer
                                setOnClickListener(
                                    PollOptionClickListener(
                                        pollQuestionHolder,
                                        posAns,
                                        editText,
                                        this@with
                                    )
                                )
                                // Leaves no checked-change listener on the button; selection goes
                                // through the click listener above.
                                setOnCheckedChangeListener(null)
                            }

                        dynamicForm.addView(
                            layoutInflater.inflate(
                                R.layout.item_separator,
                                null,
                                false
                            ), params
                        )
                        // Rows are added to optionViews in answer order, matching the posAns given
                        // to each click listener.
                        pollQuestionHolder.optionViews.add(answerView)
                        dynamicForm.addView(answerView)
                    }
                }
            }
            is HeaderViewHolder -> {
                // The close icon sends a CLOSE action to the controller.
                holder.itemView.findViewById<View>(R.id.iv_close).setOnClickListener(
                    CloseClickListener(customPollActionListener)
                )
                holder.itemView.findViewById<TextView>(R.id.header_title_double_text).text =
                    holder.itemView.context.getString(R.string.txt_poll)
                holder.itemView.findViewById<TextView>(R.id.header_subtitle_double_text).text =
                    holder.itemView.context.getString(R.string.txt_we_want_to_know)
            }
            is FooterViewHolder -> {
                // The three footer buttons pass 0, 1 and 2 to PollActionClickListener, all with
                // the same controller.
                holder.itemView.findViewById<View>(R.id.btn_deactivate_poll)
                    .setOnClickListener(
                        PollActionClickListener(
                            0,
                            customPollActionListener
                        )
                    )
                holder.itemView.findViewById<Button>(R.id.btn_skip_poll).setOnClickListener(
                    PollActionClickListener(1, customPollActionListener)
                )
                // Restores the enabled state from sendEnabled, since the footer may be rebound
                // after the receiver last toggled it.
                holder.itemView.findViewById<Button>(R.id.btn_send_poll).apply {
                    isEnabled = sendEnabled.get()
                    setOnClickListener(
                        PollActionClickListener(
                            2,
                            customPollActionListener
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_FOOTER -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.footer_custom_poll, parent, false)
                val footerViewHolder = FooterViewHolder(v)
                // Makes this holder the target of send toggles from PollAnswerReceiver.
                footerListener = footerViewHolder
                return footerViewHolder
            }
            TYPE_HEADER -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_custom_poll, parent, false)
                return HeaderViewHolder(v)
            }
            TYPE_QUESTION -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.component_form_dinamyc, parent,
                    false
                )
                return QuestionViewHolder(v)
            }
        }
        // Any unknown view type falls back to a question row.
        return QuestionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.component_form_dinamyc, parent,
                false
            )
        )
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        const val TYPE_QUESTION = 0
        const val TYPE_FOOTER = 1
        const val TYPE_HEADER = 2
    }
}
