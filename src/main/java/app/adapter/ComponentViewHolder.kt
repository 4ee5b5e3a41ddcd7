/*
 * Generic holder that exposes its item view as contentView for component binding.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ComponentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val contentView = view
}
