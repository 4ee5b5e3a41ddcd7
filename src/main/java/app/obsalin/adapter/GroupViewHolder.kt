/*
 * Holds one inflated group row for ObjectiveGroupAdapter and adds no fields or binding of its own.
 */
package app.obsalin.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupViewHolder(view: View): RecyclerView.ViewHolder(view) {

}
