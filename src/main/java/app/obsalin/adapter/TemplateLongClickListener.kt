/*
 * Forwards a long press on a template card to TemplateListener.onTemplateLongClick.
 */
package app.obsalin.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TemplateLongClickListener(
        private val adapter: TemplateAdapter,
        private val holder: TemplateViewHolder
) : View.OnLongClickListener{
        override fun onLongClick(v: View?): Boolean {
                // Returning false leaves the press unconsumed. The true below marks a forwarded
                // press as handled.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return false
                adapter.listener.onTemplateLongClick(adapter.listTrainingPlan[holder.adapterPosition])
                return true
        }
}
