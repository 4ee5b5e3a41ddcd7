package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a weight entry row; WeightHistoryAdapter finds and fills its views.
 */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
