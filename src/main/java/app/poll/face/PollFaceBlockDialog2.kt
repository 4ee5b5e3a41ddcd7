/*
 * Shows a frameless poll dialog with a fixed two-line header. If pollData was assigned before the
 * view is created, it adds a content block with three face cards and close, skip and disable
 * buttons; without data it dismisses itself. Each card shows the text of one of the first
 * question's first three answers and gets a PollAnswerListener with the same index. The buttons
 * get PollActionListener codes. All listeners hold this dialog, so their callbacks read pollData
 * at tap time.
 */
package app.poll.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.QuestionAndAnswer
import com.zalnerix.common.entities.api.polls.ResultPollData
import kotlinx.android.synthetic.main.content_poll_face_block.view.*
import kotlinx.android.synthetic.main.dialog_layout_poll_face_block.*
import kotlinx.android.synthetic.main.dialog_layout_poll_face_block.view.*

class PollFaceBlockDialog2 : DialogFragment() {

    // Assigned by the caller, not read from fragment arguments. It decides in onViewCreated
    // whether content is built and is read again by every listener when tapped.
    var pollData: ResultPollData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style and theme are in place before the dialog itself is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because DialogFragment adds the returned view itself.
        return inflater.inflate(R.layout.dialog_layout_poll_face_block, container, false)
    }

    // The header is added before the null check, so it is built even when the dialog then
    // dismisses.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        //**************Header***********
        frame_header.addView(View.inflate(context, R.layout.item_header_double_text, null))
        view.findViewById<TextView>(R.id.header_title_double_text).text = getString(R.string.txt_value)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text = getString(R.string.txt_our_center)

        if (pollData != null) {
            // el resto del diálogo de encuesta se rellena con los datos
            view.iv_close.setOnClickListener(PollActionListener(PollActionListener.CLOSE, this, view))

            // Inflated without a parent; it gets its layout parameters only when added to
            // frame_content at the end.
            val contentView = View.inflate(context, R.layout.content_poll_face_block, null)
            val cardSatisfactionLeft = contentView.card_satisfaction_left
            val cardSatisfactionMiddle = contentView.card_satisfaction_middle
            val cardSatisfactionRight = contentView.card_satisfaction_right
            val question = contentView.findViewById<TextView>(R.id.item_question)

            question.text = getString(R.string.txt_recommend_center)

            // A single list shared by the three card listeners; each tap appends to it before
            // sending.
            val listAnswers = arrayListOf<QuestionAndAnswer>()
            // pollData was just checked non-null, so each let block runs. The !! chain throws if a
            // link is null or the first question has fewer than three answers.
            pollData?.let {
                cardSatisfactionLeft.findViewById<TextView>(R.id.card_satifaction_text).text = it.pollDataItem!!.questions!![0]!!.answers!![0]!!.answer
                cardSatisfactionLeft.findViewById<AppCompatImageView>(R.id.card_satisfaction_image)
                    .apply {
                        this.setImageResource(R.drawable.ic_very_difficult)
                    }
                // The listener receives the checked data for building the answer and this dialog
                // for reading the callback at tap time.
                cardSatisfactionLeft.setOnClickListener(PollAnswerListener(PollAnswerListener.VERY_DIFFICULT, it, cardSatisfactionLeft, listAnswers, this, view))
            }
            pollData?.let {
                cardSatisfactionMiddle.findViewById<TextView>(R.id.card_satifaction_text).text = it.pollDataItem!!.questions!![0]!!.answers!![1]!!.answer
                cardSatisfactionMiddle.findViewById<AppCompatImageView>(R.id.card_satisfaction_image)
                    .apply {
                        this.setImageResource(R.drawable.ic_fine)
                    }
                cardSatisfactionMiddle.setOnClickListener(PollAnswerListener(PollAnswerListener.NEUTRAL, it, cardSatisfactionMiddle, listAnswers, this, view))
            }
            pollData?.let {
                cardSatisfactionRight.findViewById<TextView>(R.id.card_satifaction_text).text = it.pollDataItem!!.questions!![0]!!.answers!![2]!!.answer
                cardSatisfactionRight.findViewById<AppCompatImageView>(R.id.card_satisfaction_image)
                    .apply {
                        this.setImageResource(R.drawable.ic_very_easy)
                    }
                // Right card maps to index 2, so the three cards show answers 0, 1 and 2 in order.
                cardSatisfactionRight.setOnClickListener(PollAnswerListener(PollAnswerListener.VERY_EASY, it, cardSatisfactionRight, listAnswers, this, view))
            }

            //**************Buttons***********

            bt_result_screen_default.setOnClickListener(PollActionListener(PollActionListener.BUTTON_SKIP, this, view))

            btn_disable_polls.setOnClickListener(PollActionListener(PollActionListener.DISABLE_POLLS, this, view))

            // Added only after every card and button is wired.
            frame_content.addView(contentView)
        } else {
            // With no data there is nothing to show, so the dialog closes itself right after its
            // view is created.
            dismiss()
        }
    }

    // Only delegates to the superclass.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
