/*
 * Supplies cells for an AdapterView, one per pair of template and optional photo URL. Each cell
 * shows the photo when a URL is present, the template's descripcion and a fixed weight icon.
 * getItem returns the whole pair, and item ids are just positions.
 */
package app.obsalin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.obsalin.Templates

class WorkoutTemplateFilterAdapter(
        private val workoutTemplateFilters: List<Pair<Templates, String?>>
) : BaseAdapter(){

    override fun getCount(): Int {
        return workoutTemplateFilters.size
    }

    override fun getItem(position: Int): Any {
        return workoutTemplateFilters[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val context: Context? = parent?.context
        // convertView is never reused, so every call inflates a new cell. This is why the
        // ViewHolder lint warning is suppressed above.
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_option_menu_grid_with_photo, parent, false)

        //LOAD IMAGE
        workoutTemplateFilters[position].second?.let {
            val ivPhoto = view.findViewById<ImageView>(R.id.iv_photo_option_menu)
            Glide.with(ivPhoto).load(it).thumbnail(Glide.with(ivPhoto).load(null as String?)).into(ivPhoto)
        }

        //TEXT
        val tvOption = view.findViewById<TextView>(R.id.tv_option_menu)
        tvOption.text = workoutTemplateFilters[position].first.descripcion



        //ICON
        val ivIconOption = view.findViewById<ImageView>(R.id.iv_icon_option_menu)
        ivIconOption.setImageResource(R.drawable.ic_weight)

        return view
    }
}
