/*
 * Shows each category as a titled row that holds its own horizontal list of videos. Every row's
 * nested VideoOptionsAdapter gets the same VideoActionListener, so taps from any row reach one
 * handler.
 */
package app.alrelia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.Category
import java.util.ArrayList

class CategoryOptionsAdapter(
    val listGroupDalvoTix: ArrayList<Category>,
    val listener: VideoActionListener
) : RecyclerView.Adapter<CategoryViewHolder>() {
    override fun getItemCount(): Int = listGroupDalvoTix.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = listGroupDalvoTix[holder.adapterPosition]
        val sectionListener = listener

        holder.itemView.findViewById<TextView>(R.id.tv_group_options).text = category.title
        holder.itemView.findViewById<RecyclerView>(R.id.rv_group_options).apply {
            // setHasFixedSize(true) lets the inner list skip remeasuring itself when its item set
            // changes.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                holder.itemView.context,
                RecyclerView.HORIZONTAL,
                false
            )
            // A new nested adapter is built on every bind, so a recycled row swaps in the new
            // category's videos.
            adapter = VideoOptionsAdapter(
                listAlreLia = category.videos,
                listener = sectionListener
            )
        }
    }

    /**
     * Passing false leaves attaching to RecyclerView, which adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_group_options,
            parent,
            false
        )
        return CategoryViewHolder(view)
    }
}
