package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the view of a table entry.
 */
class TableViewHolder(view: View) : RecyclerView.ViewHolder(view)
