package app.booking.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.booking.ui.PlaceReservationView
import com.zalnerix.common.entities.api.booking.PlaceReservationInfo
import com.zalnerix.common.entities.api.booking.PlaceReservationState

/**
 * Seat grid adapter. In single-selection mode a tap changes the shared seat states in place, and
 * the caller sees those changes through the list it passed in.
 */
class PlaceSeatAdapter(
    private val listPlaces: ArrayList<PlaceReservationInfo>,
    private val callback: PlaceSelectionCallback? = null,
    private val singleSelection: Boolean
) : BaseAdapter() {

    interface PlaceSelectionCallback {
        fun onPlaceSelected(place: Int)
    }

    /**
     * How many items are in the updated data set held by the adapter.
     *
     * @return Int: number of items.
     */
    override fun getCount(): Int {
        return listPlaces.size
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position - position of the item within the adapter's data set.
     * @return Object: the data at the specified position
     */
    override fun getItem(position: Int): Any = listPlaces[position]

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position - position of the item within the adapter's data set.
     * @return Long: the id of the item at the specified position
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("InflateParams", "ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        // A new view is built on every call and convertView is ignored, so click listeners never
        // carry over to another position.
        val rowView = PlaceReservationView(context)

        rowView.placeLabel.setOnClickListener {
            // When singleSelection is false, the label has a listener that does nothing, so the
            // grid is display-only.
            if (singleSelection) {
                // Occupied places keep their state
                val selected = position
                // Every other non-occupied seat goes back to free, which also clears any earlier
                // selection.
                listPlaces.indices
                    .filter {
                        it != selected &&
                            listPlaces[it].state != PlaceReservationState.OCCUPIED_PLACE
                    }
                    .forEach { listPlaces[it].state = PlaceReservationState.FREE_PLACE }

                // The tapped seat becomes the user's seat unless it is occupied.
                listPlaces.indices
                    .filter {
                        it == selected &&
                            listPlaces[it].state != PlaceReservationState.OCCUPIED_PLACE
                    }
                    .forEach { listPlaces[it].state = PlaceReservationState.YOUR_PLACE }

                // Fires even when the tapped seat is occupied and so stays unchanged.
                callback?.onPlaceSelected(listPlaces[selected].numberPlace)

                // Redraws every seat, because the tap can change the state of any of them.
                notifyDataSetChanged()
            }
        }

        // Seat labels are numbered from 1, so position 0 is shown as seat 1.
        rowView.placePosition = position + 1
        rowView.setReservationState(listPlaces[position].state)

        return rowView
    }
}
