package app.questionnaire.form2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [ViewHolder] for the questions */
class QuestionViewHolder(view: View, val completed: Boolean, val pageIndex: Int) : RecyclerView.ViewHolder(view)
