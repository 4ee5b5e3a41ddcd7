/*
 * Plain RecyclerView holder that wraps its item view and nothing else.
 */
package app.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BasicDataViewHolder(view: View) : RecyclerView.ViewHolder(view)
