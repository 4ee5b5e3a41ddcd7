package app.questionnaire.form2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [ViewHolder] for the pages */
class PageViewHolder(view: View) : RecyclerView.ViewHolder(view)
