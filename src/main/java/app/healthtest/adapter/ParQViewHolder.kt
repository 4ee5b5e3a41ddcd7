/*
 * Fills one PAR-Q row with its number label, the question text and a localized yes or no taken
 * from the answer flag.
 */
package app.healthtest.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.ParQ11Question

class ParQViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    fun bind(question: ParQ11Question, position: Int) {
        // The number is the position as received; ParQAdapter passes it without a shift, so its
        // header at 0 makes questions start at 1.
        itemView.findViewById<TextView>(R.id.tv_parq_question_number).text =
            itemView.context.getString(
                R.string.txt_parq_question_number_label,
                position
            )

        itemView.findViewById<TextView>(R.id.tv_parq_question).text = question.question
        itemView.findViewById<TextView>(R.id.tv_parq_answer).text =
            itemView.context.getString(
                R.string.txt_parq_answer_label,
                itemView.context.getString(if (question.answer) R.string.btn_txt_yes else R.string.btn_txt_no))
    }
}
