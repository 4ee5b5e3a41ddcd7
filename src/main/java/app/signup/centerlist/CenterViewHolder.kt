/*
 * Plain row holder; the adapter looks up its views on each bind.
 */
package app.signup.centerlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CenterViewHolder(view: View) : RecyclerView.ViewHolder(view)
