/*
 * Handles a tap on a center row: marks its center selected in the adapter, notifies the listener,
 * and redraws the affected rows.
 */
package app.center.selector

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CenterClickListener(
    private val adapter: CenterListAdapter,
    private val holder: CenterViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Without an adapter position there is no item to select, so the tap is dropped.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        adapter.selectedId = adapter.items[holder.adapterPosition].id;
        adapter.listener.onCenterSelected(adapter.items[holder.adapterPosition])
        // Redraw the newly selected row and the previously selected one
        adapter.notifyItemChanged(holder.adapterPosition)
        if (adapter.selectedPosition != -1) adapter.notifyItemChanged(adapter.selectedPosition)
        // Set last so the previous position is still known when its row is redrawn above.
        adapter.selectedPosition = holder.adapterPosition
    }
}
