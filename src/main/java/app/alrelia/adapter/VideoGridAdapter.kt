/*
 * Fills a BaseAdapter-driven grid with video cards. Each card shows the video image loaded by
 * Glide, the title and a play icon. Non-free videos also get a premium badge, and a gradient
 * overlay when they have no url.
 */
package app.alrelia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.Video
import java.util.ArrayList

class VideoGridAdapter(val dalvoTix: ArrayList<Video>) : BaseAdapter() {
    override fun getCount(): Int = dalvoTix.size

    override fun getItem(position: Int): Any = dalvoTix[position]

    /**
     * Ids are just positions, so they stay unchanged only while the list order does.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, contentView: View?, parent: ViewGroup?): View {
        // A fresh view is inflated on each call and contentView is never reused.
        val view = LayoutInflater.from(parent?.context).inflate(
            R.layout.item_option_menu_grid_with_photo,
            parent,
            false
        )

        val url = dalvoTix[position].image.url
        val imageView: ImageView = view.findViewById(R.id.iv_photo_option_menu)
        Glide.with(imageView)
            .load(url)
            .thumbnail(Glide.with(imageView).load(null as String?))
            .into(imageView)
        view.findViewById<TextView>(R.id.tv_option_menu).text = dalvoTix[position].title
        view.findViewById<ImageView>(R.id.iv_icon_option_menu).setImageResource(R.drawable.ic_play)

        // Free video: neither mark; non-free with a url: badge only; non-free with null or "" url:
        // badge and gradient.
        if (!dalvoTix[position].isFree) {
            view.findViewById<View>(R.id.icon_virtual_premium).visibility = View.VISIBLE
            if (dalvoTix[position].url.isNullOrEmpty()) {
                view.findViewById<View>(R.id.frame_gradient_premium).visibility = View.VISIBLE
            }
        }
        return view
    }
}
