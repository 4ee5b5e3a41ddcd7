package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a summary row view, adding no fields or binding.
 */
class SummaryViewHolder(view: View) : RecyclerView.ViewHolder(view)
