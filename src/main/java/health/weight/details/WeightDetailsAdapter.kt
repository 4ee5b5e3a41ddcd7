/*
 * Binds a list of weight readings to item_health_description rows, each with a title, icon,
 * formatted value and an optional expandable description. Every bind reads the list and the
 * regional settings again. Formatting is chosen by reading type. Rows with a description get a
 * WeightDetailsClickListener that toggles their panel; rows without one are reset, because the
 * views are recycled.
 */
package health.weight.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.util.formatFloat
import app.common.util.trimZeroSuffix
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import kotlinx.android.synthetic.main.item_health_description.view.*

class WeightDetailsAdapter(
    private val weightDetailsList: ArrayList<WeightDataDetails>,
    private val regionalConfigurationDataSettings: RegionalConfigurationDataSettings
) : RecyclerView.Adapter<WeightDetailsViewHolder>() {

    // The count follows the list reference held by the adapter, so changes to that list show only
    // after a notify call.
    override fun getItemCount(): Int {
        return weightDetailsList.size
    }

    override fun onBindViewHolder(holder: WeightDetailsViewHolder, position: Int) {
        val item = weightDetailsList[holder.adapterPosition]
        holder.itemView.apply {
            tv_weight_details_title.text = context.getString(item.type.resourceText)
            iv_weight_details_icon.setImageResource(item.type.resourceIcon)

            tv_weight_details_value.apply {
                // Weight-like readings get a unit, percentages use a string resource, basal
                // metabolism gets Kcal, and any other type shows the bare number; a null value
                // always shows as --.
                when (item.type) {
                    WeightDataDetailsType.WEIGHT,
                    WeightDataDetailsType.MUSCLE_MASS -> {
                        // This stays -- when value is null, so the row reads -- followed by the
                        // unit label.
                        var unitMeasurement = "--"

                        item.value?.let { value ->
                            var volumeMeasurement = value
                            // Kilograms are shown as pounds when the region does not use centimetres
                            if (regionalConfigurationDataSettings.centimetersText != "cm") {
                                // For example, 70 becomes 154.3234 before formatFloat(2) and
                                // trimZeroSuffix run; the label after it still comes from
                                // kilogramsText.
                                volumeMeasurement = (volumeMeasurement * 2.20462).toFloat()
                            }
                            unitMeasurement =
                                volumeMeasurement.formatFloat(2).trimZeroSuffix()
                        }
                        text = String.format(
                            "%s %s",
                            unitMeasurement,
                            regionalConfigurationDataSettings.kilogramsText
                        )
                    }
                    WeightDataDetailsType.PORCENTAGE_WATER,
                    WeightDataDetailsType.BODY_FAT -> {
                        val value =
                            item.value?.formatFloat(2)?.trimZeroSuffix() ?: "--"
                        // The formatted number, or --, fills the placeholder of
                        // txt_percentage_label_android.
                        text = context.getString(R.string.txt_percentage_label_android, value)
                    }
                    WeightDataDetailsType.BASAL_METABOLISM -> {
                        val value =
                            item.value?.formatFloat(2)?.trimZeroSuffix() ?: "--"
                        text = String.format(
                            "%s %s",
                            value, "Kcal"
                        )
                    }
                    else -> {
                        text = item.value?.formatFloat(2)?.trimZeroSuffix() ?: "--"
                    }
                }
            }

            val arrowView = iv_weight_details_open_view

            // description is a string resource id; only rows that have one get the arrow and the
            // click listener.
            item.description?.let { description ->
                val lyInfo = layout_weight_description
                val tvInfo = tv_weight_description

                tvInfo.text = context.getString(description)
                arrowView.visibility = View.VISIBLE

                setOnClickListener(
                    WeightDetailsClickListener(
                        lyInfo,
                        holder,
                        arrowView
                    )
                )
            } ?: kotlin.run {
                // Recycled views drop any listener and open panel left from a previous row with a description.
                setOnClickListener(null)
                layout_weight_description.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the arrow's space, so these rows keep the same
                // layout as rows that show it.
                arrowView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeightDetailsViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_health_description, parent, false)
        return WeightDetailsViewHolder(itemView)
    }
}
