/*
 * Plain holder that wraps a row view; the adapter fills it.
 */
package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class BasicDataViewHolder2(view: View) : RecyclerView.ViewHolder(view)
