package app.alrelia.adapter

import android.view.View

/**
 * Looks up the video at click time through adapterPosition, so the listener follows the row after
 * moves.
 */
class VideoClickListener(
    private val adapter: VideoOptionsAdapter,
    private val holder: VideoViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // adapterPosition can be NO_POSITION during a layout change, which would make this index
        // out of range.
        adapter.listener.onVideoClick(adapter.listAlreLia[holder.adapterPosition])
    }
}
