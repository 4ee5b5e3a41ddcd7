/*
 * Plain holder for a row view; the adapter reaches child views through itemView.
 */
package health.weight.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WeightDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view)
