/*
 * Records a face rating and submits it. The type picks index 0, 1 or 2 among the first question's
 * answers. That answer id and the question id are appended to the list shared by all three cards.
 * The poll id and the whole list then go to the dialog's face-block callback, and the dialog is
 * dismissed.
 */
package app.poll.face

import android.view.View
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.QuestionAndAnswer
import com.zalnerix.common.entities.api.polls.ResultPollData
import java.util.ArrayList

internal class PollAnswerListener(
        private val type: Int,
        private val pollData: ResultPollData,
        private val card: View,
        private val answers: ArrayList<QuestionAndAnswer>,
        private val dialog: PollFaceBlockDialog2,
        private val rootView: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Example: a tap on the NEUTRAL card appends the answer at index 1. The first question
        // therefore needs at least three answers, or the lookup throws an index exception.
        when (type) {
            VERY_DIFFICULT -> {
                // Each !! throws a NullPointerException if the item, the question list, the first
                // question or the chosen answer is null. The answer text is left empty.
                answers.add(
                        QuestionAndAnswer(
                                "",
                                pollData.pollDataItem!!.questions!![0]!!.answers!![0]!!.idAnswer,
                                pollData.pollDataItem!!.questions!![0]!!.idQuestion
                        )
                )
            }
            NEUTRAL -> {
                answers.add(
                        QuestionAndAnswer(
                                "",
                                pollData.pollDataItem!!.questions!![0]!!.answers!![1]!!.idAnswer,
                                pollData.pollDataItem!!.questions!![0]!!.idQuestion
                        )
                )
            }
            VERY_EASY -> {
                answers.add(
                        QuestionAndAnswer(
                                "",
                                pollData.pollDataItem!!.questions!![0]!!.answers!![2]!!.idAnswer,
                                pollData.pollDataItem!!.questions!![0]!!.idQuestion
                        )
                )
            }
        }

        // the dialog's current poll data is read here, not the one captured for the card
        dialog.apply {
            // Nothing is sent when the dialog's data, item or poll id is null, yet the following
            // also still dismisses the dialog.
            pollData?.pollDataItem?.idPoll?.apply {
                pollData?.onClickFaceBlock?.onClickFaceBlock(ParamsAnswerPoll(this, answers))
            }
        }.also { dialog.dismiss() }
    }

    /**
     * Codes 0, 1 and 2 equal the answer indices read above and match the left, middle and right
     * cards.
     */
    companion object {
        const val VERY_DIFFICULT = 0
        const val NEUTRAL = 1
        const val VERY_EASY = 2
    }
}
