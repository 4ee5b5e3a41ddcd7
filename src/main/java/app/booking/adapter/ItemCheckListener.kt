/*
 * Stores the favorites checkbox state in the first header entry and passes that stored value to
 * the listener's setRefreshing.
 */
package app.booking.adapter

import android.widget.CompoundButton

class ItemCheckListener(
private val holder: FilterViewHolder,
private val items: ArrayList<HeaderAuxData>
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        items[0].isCheckedFavorite = isChecked
        holder.listener.setRefreshing(items[0].isCheckedFavorite)
    }
}
