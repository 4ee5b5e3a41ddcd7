/*
 * A single numbered place cell that shows its position on a label and reflects the reservation
 * state through the label's enabled and selected flags.
 */
package app.booking.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.PlaceReservationState

class PlaceReservationView: FrameLayout {

    val placeLabel: TextView

    private var reservationState: PlaceReservationState? = null

    /**
     * Defaults to -1, so a newly built view shows "-1" until a position is assigned.
     */
    var placePosition: Int = -1
    set(value) {
        field = value
        placeLabel.text = value.toString()
    }

    constructor(context: Context): super(context) {
        // The layout is inflated without a parent, so its root layout attributes are dropped.
        // addView then applies FrameLayout's default match-parent parameters.
        val root = LayoutInflater.from(context).inflate(R.layout.item_unit_place_reservation, null, false)
        placeLabel = root.findViewById(R.id.tv_unit_place_reservation)
        placeLabel.text = placePosition.toString()

        addView(root)
    }

    fun setReservationState(state: PlaceReservationState) {
        reservationState = state
        // ordinal 0: enabled, 1: disabled, 2: selected
        when(state.ordinal) {
            0 -> {
                placeLabel.isEnabled = true
                placeLabel.isSelected = false
            }
            1 -> {
                placeLabel.isSelected = false
                placeLabel.isEnabled = false
            }
            2 -> {
                placeLabel.isEnabled = true
                placeLabel.isSelected = true
            }
        }
    }
}
