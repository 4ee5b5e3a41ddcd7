/*
 * Binds a list of MenuOption items to grid cells for an AdapterView, each cell showing a remote
 * photo, a title and an optional icon. The count and items come straight from centerOptions, and
 * the position serves as the id. getView inflates the cell layout, loads the photo through Glide,
 * and finds the icon through getItemMenu using the option's idOption.
 */
package app.common.util.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.MenuOption
import com.zalnerix.common.entities.api.getItemMenu

class OptionMenuAdapter(
    val centerOptions: ArrayList<MenuOption>
) : BaseAdapter() {
    override fun getCount(): Int {
        return centerOptions.size
    }

    override fun getItem(position: Int): Any {
        return centerOptions[position]
    }

    /**
     * The id follows list order, not the option, so after the list changes the same id can refer
     * to a different option.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // attachToRoot is false because the AdapterView adds the returned view itself; the parent
        // only supplies layout params.
        val view =
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_option_menu_grid_with_photo, parent, false)
        val url = centerOptions[position].urlPhoto
        val iconPhoto = view.findViewById<ImageView>(R.id.iv_photo_option_menu)
        // Glide ties the request to the ImageView and loads url into it; the thumbnail is a second
        // request built with a null String model.
        Glide.with(iconPhoto).load(url).thumbnail(Glide.with(iconPhoto).load(null as String?)).into(iconPhoto)

        val title = view.findViewById<TextView>(R.id.tv_option_menu)
        title.text = centerOptions[position].title

        val iconId = view.findViewById<ImageView>(R.id.iv_icon_option_menu)
        // getItemMenu can return null for an idOption it does not know; then no icon is set and
        // the image from the freshly inflated layout stays.
        getItemMenu(centerOptions[position].idOption)?.let {
            iconId.setImageResource(it.icon)
        }

        return view
    }
}
