/*
 * Forwards a long press to the adapter's listener with the video at the row's current position,
 * and returns false, leaving the press unconsumed, when there is no position.
 */
package app.alrelia.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VideoLongClickListener(
    private val adapter: VideoOptionsAdapter,
    private val holder: VideoViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return false
        adapter.listener.onVideoLongClick(adapter.listAlreLia[holder.adapterPosition])
        return true
    }
}
