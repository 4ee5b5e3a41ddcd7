/*
 * Plain holder for a strength entry row; StrengthTestAdapter fills its views while binding.
 */
package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class StrengthItemViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView)
