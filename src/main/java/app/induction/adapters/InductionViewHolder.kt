package app.induction.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Bare row holder; InductionAssistantAdapter finds child views with findViewById on each bind.
 */
class InductionViewHolder(view: View) : RecyclerView.ViewHolder(view)
