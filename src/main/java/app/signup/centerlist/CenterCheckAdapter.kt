/*
 * Shows centers as single-choice checkbox rows in a RecyclerView, with the checked row being the
 * one whose id equals selectedId. Each bind gives the row a CenterItemClickListener, which updates
 * selectedId and selectedPosition, tells listener and redraws rows. The value -1 in both fields
 * means no center is selected.
 */
package app.signup.centerlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem

class CenterCheckAdapter(
    originalCenters: ArrayList<CentersToRegisterItem>,
    val listener: CenterPickListener,
    var selectedId: Int = -1,
    var selectedPosition: Int = -1
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied, so the adapter owns its own list; the fragment's observer refills this list
     * directly.
     */
    var centers = ArrayList(originalCenters.toList())


    override fun getItemCount(): Int {
        return centers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever creates CenterViewHolder.
        val viewHolder = holder as CenterViewHolder
        val item = centers[position]

        viewHolder.itemView.findViewById<CheckBox>(R.id.cb_selector).run {
            // Cleared before isChecked is set, so setting the state in code fires no listener left
            // on a reused view.
            setOnCheckedChangeListener(null)
            text = item.name
            // With selectedId 7, only the row whose item id is 7 is shown checked.
            isChecked =  item.id == selectedId
        }

        viewHolder.itemView.findViewById<TextView>(R.id.tv_direction_selector).visibility = View.GONE

        // The position is captured at bind time, so the listener is replaced on every rebind.
        viewHolder.itemView.setOnClickListener(CenterItemClickListener(this,position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_check_selector, parent, false)
        return CenterViewHolder(view)
    }

}
