/*
 * On a long press, shows the pressed video's title in a short toast. The position indexes into
 * videos, which must match the adapter's order.
 */
package app.dalvotix.ui.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.zalnerix.common.entities.api.Video
import com.zalnerix.dalvotix.ui.fragment.DalvoTixFragment

class VideoLongClickListener(
    private val fragmentListener: DalvoTixFragment.VideosObserver,
    private val videos: ArrayList<Video>
) : AdapterView.OnItemLongClickListener {

    override fun onItemLongClick(
        parent: AdapterView<*>?,
        viewitem: View?, position: Int, id: Long
    ): Boolean {
        val video = videos[position]
        Toast.makeText(
            fragmentListener.fragment.context,
            video.title,
            Toast.LENGTH_SHORT
        ).show()
        // Returning true consumes the long press, so no item click fires for it.
        return true
    }
}
