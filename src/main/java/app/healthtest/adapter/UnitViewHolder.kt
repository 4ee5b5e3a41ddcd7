/*
 * Row holder that carries a unit, an index and an editable flag, all fixed at construction.
 */
package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UnitViewHolder(
        val unit: String,
    val index: Int,
    val editable: Boolean,
    view: View) : RecyclerView.ViewHolder(view)
