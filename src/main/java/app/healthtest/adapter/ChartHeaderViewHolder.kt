/*
 * Holds the weight history header row, whose views WeightHistoryAdapter fills while binding.
 */
package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChartHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
