/*
 * Receives taps and long presses on single videos from VideoOptionsAdapter rows.
 */
package app.alrelia.adapter

import com.zalnerix.common.entities.api.Video

interface VideoActionListener {
    fun onVideoClick(video: Video)
    fun onVideoLongClick(video: Video)
}
