/*
 * Shows a list of diary components, one row per DiaryComponentListener, choosing each row's layout
 * from its controller's component type. The view type is the enum value from getComponentType.
 * onCreateViewHolder maps that value to one of six layouts, and all six use the same
 * ComponentViewHolder. On bind, the row's view goes to its controller once, and the position is
 * marked in the bound list so later binds skip it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diary.components.DiaryComponentListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.diary.DiaryComponentEnum

class ComponentAdapter(
    val listController: ArrayList<DiaryComponentListener>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Tracks which positions have already been bound to their controller
    val bound = mutableListOf<Boolean>().apply {
        repeat(listController.size) {
            add(false)
        }
    }

    /**
     * Returns the enum's numeric value so onCreateViewHolder can match it against the same
     * DiaryComponentEnum values.
     */
    override fun getItemViewType(position: Int): Int {
        return listController[position].getComponentType().value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            DiaryComponentEnum.HEALTH_SCORE.value ->
                ComponentViewHolder(
                    inflater.inflate(R.layout.component_health_score, parent, false)
                )
            DiaryComponentEnum.ASSISTANT.value ->
                ComponentViewHolder(
                    inflater.inflate(R.layout.component_your_assistant, parent, false)
                )
            DiaryComponentEnum.WEIGHT.value ->
                ComponentViewHolder(
                    inflater.inflate(R.layout.component_last_weight, parent, false)
                )
            DiaryComponentEnum.TRAINING.value ->
                ComponentViewHolder(
                    inflater.inflate(R.layout.component_training_plan, parent, false)
                )
            DiaryComponentEnum.DIET.value ->
                ComponentViewHolder(
                    inflater.inflate(R.layout.component_diet_today, parent, false)
                )
            DiaryComponentEnum.DIARY.value -> {
                ComponentViewHolder(
                    inflater.inflate(R.layout.component_your_diary, parent, false)
                )
            }
            else -> Any() as ComponentViewHolder
        }
    }

    override fun getItemCount(): Int {
        return listController.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ComponentViewHolder
        // Indexes by adapterPosition rather than the position argument. A holder that arrives at a
        // position already bound is left as it is, so a controller fills its view only on the
        // first bind.
        if (bound[vh.adapterPosition].not()) {
            listController[vh.adapterPosition].apply {
                bindView(vh.contentView)
                clear()
            }
            bound[vh.adapterPosition] = true
        }
    }
}
