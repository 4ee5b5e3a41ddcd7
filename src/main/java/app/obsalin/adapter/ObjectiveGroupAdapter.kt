/*
 * Shows one row per group. Each row pairs an Objective with its Templates and gets a header plus a
 * nested horizontal RecyclerView. Each nested list is driven by a TemplateAdapter that receives
 * the group's templates, the objective's photo URL and the one shared TemplateListener, so taps in
 * any group reach the same listener.
 */
package app.obsalin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.obsalin.Objective
import com.zalnerix.common.entities.api.obsalin.Templates

class ObjectiveGroupAdapter(
        private val listGroupTrainingPlan: ArrayList<Pair<Objective, List<Templates>>>,
        private val listener: TemplateListener
): RecyclerView.Adapter<GroupViewHolder>() {

    override fun getItemCount(): Int {
        return listGroupTrainingPlan.size
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_options, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // The item is read through holder.adapterPosition. In each pair, first is the Objective
        // used for the header and second is the template list for the nested row.
        with (listGroupTrainingPlan[holder.adapterPosition]) {
            val tvGroup = holder.itemView.findViewById<TextView>(R.id.tv_group_options)
            tvGroup.text = first.objetivo

            val rvTemplatesGroup = holder.itemView.findViewById<RecyclerView>(R.id.rv_group_options)
            rvTemplatesGroup.setHasFixedSize(true)
            rvTemplatesGroup.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)

            // A new TemplateAdapter is built on every bind, so a recycled row never keeps the
            // previous group's templates or photo.
            rvTemplatesGroup.adapter = TemplateAdapter(second, first.urlPhoto, listener)
        }
    }

}
