/*
 * Bare holder; CategoryOptionsAdapter looks up child views on every bind.
 */
package app.alrelia.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view)
