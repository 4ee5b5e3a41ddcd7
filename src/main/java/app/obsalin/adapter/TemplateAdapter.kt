/*
 * Binds each Templates entry of one group into a small card that shows the group's shared photo, a
 * fixed weight icon and the template's descripcion. Click and long-click are handled by
 * TemplateClickListener and TemplateLongClickListener. Those listeners read listTrainingPlan and
 * listener back from this adapter, which is why both fields are public.
 */
package app.obsalin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.obsalin.Templates

class TemplateAdapter(
        val listTrainingPlan: List<Templates>,
        private val urlPhoto: String,
        val listener: TemplateListener
) : RecyclerView.Adapter<TemplateViewHolder>() {

    override fun getItemCount(): Int {
        return listTrainingPlan.size
    }

    /**
     * Returning the position gives every item its own view type. RecyclerView only reuses holders
     * within one type, so items 0 and 1 get types 0 and 1 and never share a holder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): TemplateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_unit_small_options, parent, false)
        return TemplateViewHolder(view)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val template: Templates = listTrainingPlan[holder.adapterPosition]
        with(holder) {
            with(template) {
                // Load photo
                with(itemView.findViewById<ImageView>(R.id.iv_photo_options)) {
                    this.scaleType = ImageView.ScaleType.FIT_CENTER
                    // Every card in the group loads the same urlPhoto passed in by
                    // ObjectiveGroupAdapter, not an image of its own. The thumbnail request is
                    // given a null model.
                    Glide.with(this)
                            .load(urlPhoto)
                            .thumbnail(
                                    Glide.with(this).load(null as String?)
                            )
                            .into(this)
                }

                //Load icon
                with(itemView.findViewById<ImageView>(R.id.iv_icon_options)) {
                    this.setImageResource(R.drawable.ic_weight)
                }

                //Load title
                with(itemView.findViewById<TextView>(R.id.tv_title_options)) {
                    this.text = descripcion
                }

                //Set listeners
                itemView.setOnClickListener(TemplateClickListener(this@TemplateAdapter, holder))
                itemView.setOnLongClickListener(TemplateLongClickListener(this@TemplateAdapter, holder))

            }
        }
    }

    /**
     * Ids are simply positions. RecyclerView only uses them when stable ids are enabled, and this
     * adapter does not enable them itself.
     */
    override fun getItemId(position: Int) =
            position
                    .toLong()
}
