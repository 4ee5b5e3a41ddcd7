/*
 * Pairs one poll question with the views of its options, which must be added to optionViews in the
 * same order as question.answers so that one index picks both. buildAnswer scans those views for a
 * checked radio button and turns it into a QuestionAndAnswer.
 */
package app.diary.component

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.Question
import com.zalnerix.common.entities.api.polls.QuestionAndAnswer

class PollQuestionHolder(val question: Question) {
    val optionViews: ArrayList<View> = ArrayList()

    fun buildAnswer(): QuestionAndAnswer? {
        optionViews.forEachIndexed { index, view ->
            view.findViewById<RadioButton>(R.id.item_poll_radio_button).also {
                if (it.isChecked) {
                    val answer = question.answers[index]
                    // Only type 1 answers carry the typed text; every other type sends an empty
                    // string.
                    val textWritten = if (answer.type == 1) {
                        view.findViewById<EditText>(R.id.item_poll_edit_text).text.toString()
                    } else {
                        ""
                    }
                    // Returns at the first checked option, so the lowest checked index wins; null
                    // comes back when none is checked.
                    return QuestionAndAnswer(
                        answer = textWritten,
                        idAnswer = answer.idAnswer,
                        idQuestion = this.question.idQuestion
                    )
                }
            }
        }
        return null
    }
}
