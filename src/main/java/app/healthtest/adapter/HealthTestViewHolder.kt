package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain holder around an inflated view. It has no binding logic of its own.
 */
internal class HealthTestViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view)
