/*
 * Plain holder; the adapter looks up the row's views on each bind.
 */
package app.center.selector

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CenterViewHolder(view: View) : RecyclerView.ViewHolder(view)
