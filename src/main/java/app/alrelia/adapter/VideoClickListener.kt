package app.alrelia.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Looks up the video at click time through adapterPosition, so the listener follows the row after
 * moves.
 */
class VideoClickListener(
    private val adapter: VideoOptionsAdapter,
    private val holder: VideoViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // adapterPosition can be NO_POSITION during a layout change; such a tap is ignored.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        adapter.listener.onVideoClick(adapter.listAlreLia[holder.adapterPosition])
    }
}
