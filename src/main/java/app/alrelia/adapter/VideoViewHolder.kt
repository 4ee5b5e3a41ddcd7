/*
 * Bare holder; VideoOptionsAdapter finds child views on itemView each bind.
 */
package app.alrelia.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VideoViewHolder(view : View) : RecyclerView.ViewHolder(view)
