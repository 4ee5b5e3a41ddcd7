package app.induction.adapters

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Booking row holder keeping a LayoutInflater from the row's context for inflating detail views.
 */
class BookingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val layoutInflater: LayoutInflater = LayoutInflater.from(itemView.context)

}
