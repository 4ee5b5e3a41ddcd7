/*
 * Holder for the poll header row; PollAdapter binds its views directly.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
