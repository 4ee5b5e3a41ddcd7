package app.alrelia.adapter

import android.view.View

class VideoLongClickListener(
    private val adapter: VideoOptionsAdapter,
    private val holder: VideoViewHolder
) : View.OnLongClickListener {
    /**
     * Returning true consumes the long press, so no plain click follows it.
     */
    override fun onLongClick(view: View?): Boolean {
        adapter.listener.onVideoLongClick(adapter.listAlreLia[holder.adapterPosition])
        return true
    }
}
