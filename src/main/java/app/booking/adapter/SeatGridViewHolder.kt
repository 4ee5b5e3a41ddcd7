/*
 * Holds the seat grid row's views and sizes a GridView's width from its column count.
 */
package app.booking.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R

class SeatGridViewHolder(
    val inflater: LayoutInflater,
    view: View
) : RecyclerView.ViewHolder(view) {

    lateinit var _pbSync: ProgressBar
    lateinit var contentLayout: LinearLayout

    /**
     * Width uses 2 slot sizes per column below 3 columns, else 1.75; for example, 2 columns give 4
     * slot widths and 4 columns give 7, while each column stays one slot wide.
     */
    fun adjustGridColumns(gridView: GridView, gridColumns: Int) {
        gridView.numColumns = gridColumns
        val params = gridView.layoutParams
        val res = gridView.context.resources
        val size = if (gridColumns < 3) res.getDimension(R.dimen.size_place_selector) * 2
        else res.getDimension(R.dimen.size_place_selector) * 1.75f
        params.width = (size * gridColumns).toInt()
        gridView.columnWidth = res.getDimension(R.dimen.size_place_selector).toInt()
    }
}
