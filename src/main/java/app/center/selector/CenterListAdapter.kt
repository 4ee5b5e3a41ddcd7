/*
 * Shows centers as checkbox rows, checking each row whose center id equals selectedId, and tracks
 * the choice as both an id and a row position. Taps go through CenterClickListener, which updates
 * both fields, and updateCenters swaps the data while keeping or clearing the choice.
 */
package app.center.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.CentersData

class CenterListAdapter(
	val items: ArrayList<CentersData>,
	val listener: CenterSelectedListener,
	var selectedId: Int = -1,
	var selectedPosition: Int = -1,
) : RecyclerView.Adapter<CenterViewHolder>() {

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: CenterViewHolder, position: Int) {
		val centersData = items[holder.adapterPosition]
		val selectedCenterId = selectedId
		with(holder.itemView.findViewById<CheckBox>(R.id.cb_selector)) {
			// Clearing the listener first keeps a recycled checkbox's old listener from firing
			// when isChecked is set below.
			setOnCheckedChangeListener(null)
			text = centersData.name
			isChecked = centersData.id == selectedCenterId
		}
		holder.itemView.findViewById<TextView>(R.id.tv_direction_selector).text =
			centersData.address
		holder.itemView.setOnClickListener(CenterClickListener(this, holder))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CenterViewHolder {
		return CenterViewHolder(
			LayoutInflater.from(parent.context)
				.inflate(R.layout.item_check_selector, parent, false)
		)
	}

	fun updateCenters(listCenter: ArrayList<CentersData>) {
		items.clear()
		items.addAll(listCenter)
		// Drop the selection when the selected center is no longer in the list
		if (!listCenter.any { it.id == selectedId }) {
			selectedPosition = -1
			selectedId = -1
			listener.onCenterSelected(null)
		} else {
			listCenter.filter { it.id == selectedId }
				.let { list ->
					if (list.isNotEmpty()) selectedPosition = listCenter.indexOf(list[0])
				}
		}
		notifyDataSetChanged()
	}
}
