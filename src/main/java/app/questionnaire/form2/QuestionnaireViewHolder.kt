package app.questionnaire.form2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [ViewHolder] for [StateQuestionnaireItem]
 */
class QuestionnaireViewHolder(view: View) : RecyclerView.ViewHolder(view)
