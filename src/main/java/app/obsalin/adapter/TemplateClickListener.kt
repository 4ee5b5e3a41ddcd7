/*
 * Forwards a tap on a template card to the adapter's TemplateListener, passing the template at the
 * holder's current position.
 */
package app.obsalin.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TemplateClickListener(
        private val adapter: TemplateAdapter,
        private val holder: TemplateViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Skips taps while the holder has no position, for example during a removal.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        adapter.listener.onTemplateClick(adapter.listTrainingPlan[holder.adapterPosition])
    }
}
