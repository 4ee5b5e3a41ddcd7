/*
 * On click, passes the id of the bound WeightUnitData to the PositionSelectedListener, not an
 * adapter position.
 */
package app.healthtest.adapter

import android.view.View
import com.zalnerix.common.entities.api.healthtest.WeightUnitData

class DeleteClickListener(val listener: PositionSelectedListener,
                          val weightUnit: WeightUnitData) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onPositionSelected(weightUnit.id)
    }
}
