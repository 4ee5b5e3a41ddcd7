/*
 * Holder for one poll question row, filled by PollAdapter's bind step.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view)
