/*
 * Binds a horizontal row of video cards. Each bind loads the image, sets the title, marks premium
 * videos and attaches new click and long-click listeners. Those listeners look up the video by the
 * holder's position when the event fires and pass it to the shared VideoActionListener.
 */
package app.alrelia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.Video
import java.util.ArrayList

class VideoOptionsAdapter(
    val listAlreLia: ArrayList<Video>,
    val listener: VideoActionListener
) : RecyclerView.Adapter<VideoViewHolder>() {
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Using the position as view type gives each item its own type, so a holder is only recycled
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int {
        return listAlreLia.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = listAlreLia[holder.adapterPosition]
        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_photo_options)
        // override(1280, 720) makes Glide load the image at that size, whatever size the view has.
        Glide.with(imageView).load(video.image.url).override(1280, 720).into(imageView)
        holder.itemView.findViewById<TextView>(R.id.tv_title_options).text = video.title      // Add new text (title) on item list.
        // Same rule as the grid: a badge for non-free videos, plus the gradient when url is null
        // or empty.
        if (!video.isFree) {
            holder.itemView.findViewById<View>(R.id.icon_virtual_premium).visibility = View.VISIBLE
            if (video.url.isNullOrEmpty()) {
                holder.itemView.findViewById<View>(R.id.frame_gradient_premium).visibility = View.VISIBLE
            }
        }
        holder.itemView.setOnClickListener(VideoClickListener(this, holder))
        holder.itemView.setOnLongClickListener(VideoLongClickListener(this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_unit_small_options,
            parent,
            false
        )
        return VideoViewHolder(view)
    }
}
