/*
 * Plain holder for one template card. TemplateAdapter looks up its child views on every bind.
 */
package app.obsalin.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TemplateViewHolder(view: View): RecyclerView.ViewHolder(view) {

}
