/*
 * Plain holder that wraps a row view with no extra state.
 */
package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
