/*
 * Builds the expanded detail panel of one timetable class row. bindSchedule clears viewContent and
 * fills it in a fixed order: info rows (staff when present, then place, duration and level), an
 * action area whose button and seat grid depend on bookingState, and a favourites switch, with a
 * separator before each block. Every click goes to the BookingListener with the adapter position
 * read at bind time. viewContent is lateinit, so it must be assigned before the first bindSchedule
 * call or the call throws UninitializedPropertyAccessException.
 */
package app.booking.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.timetable.listener.BookingListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingInfo2
import com.zalnerix.common.entities.api.booking.BookingInfoType
import com.zalnerix.common.entities.api.booking.Schedule

/**
 * A timetable row: the header (name, hour, state) and the detail panel, which bindSchedule fills
 * with the class data, the seat grid, the action button and the favourite switch.
 */
class BookingDetailHolder(
    val inflater: LayoutInflater,
    val date: String,
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Holds the same view passed to RecyclerView.ViewHolder, so it equals itemView.
     */
    var _itemView: View = view
    /**
     * Container that bindSchedule empties and refills on each bind; it must be set before binding.
     */
    lateinit var viewContent: LinearLayout
    lateinit var _pbSync: ProgressBar
    lateinit var _ivArrow: ImageView

    /**
     * params is applied only to the separators; listener receives the reserve, cancel and
     * favourite actions.
     */
    fun bindSchedule(schedule: Schedule, params: LinearLayout.LayoutParams, listener: BookingListener) {
        // Holders are recycled, so without this clear a rebind would append a second panel under
        // the old one.
        viewContent.removeAllViews()
        // Read once and captured by every click handler below, so each handler reports the
        // position the row had when it was bound.
        val position = bindingAdapterPosition
        val listInfo = arrayListOf<BookingInfo2>()
        listInfo.add(BookingInfo2(schedule.room.room, BookingInfoType.BOOKING_INFO_PLACE))
        // For example, a duration of 45 gives the text "45min".
        listInfo.add(BookingInfo2(schedule.duration.toString() + "min", BookingInfoType.BOOKING_INFO_DURATION))
        // A missing difficulty still adds a level row, with blank text.
        listInfo.add(BookingInfo2(schedule.scaleDifficulty?.name ?: "", BookingInfoType.BOOKING_INFO_LEVEL))
        // Name, a space, then last name; when both are null the result is a single space, which
        // the trim below treats as empty.
        val staff = String.format("%s %s", schedule.staff?.name ?: "", schedule.staff?.lastName ?: "")
        if (staff.trim().isNotEmpty()) {
            // Index 0 puts the staff row first, ahead of place, duration and level.
            listInfo.add(0, BookingInfo2(staff, BookingInfoType.BOOKING_INFO_TECHNICAL))
        }
        for (info in listInfo) {
            // A separator comes before every info row, so the panel starts with one; inflating
            // without a parent drops the layout's own root size attributes, so params supplies
            // them.
            viewContent.addView(inflater.inflate(R.layout.item_separator, null, false), params)
            val row = inflater.inflate(R.layout.item_booking_detail_data, null, false)
            // Title and icon both come from the info type's resources; the value text comes from
            // the info itself.
            row.findViewById<TextView>(R.id.tv_booking_detail_data_title).text =
                row.context.getString(info.type.resourceString)
            row.findViewById<TextView>(R.id.tv_booking_detail_data_info).text = info.info
            row.findViewById<ImageView>(R.id.iv_booking_detail_data_icon)
                .setImageResource(info.type.resourceImage)
            viewContent.addView(row)
        }

        val actionLayout = inflater.inflate(R.layout.item_booking_detail_button, null, false)
        val button = actionLayout.findViewById<Button>(R.id.btn_booking_detail_action)
        val gridView = actionLayout.findViewById<GridView>(R.id.gridview_booking_detail_place_selector)
        val places = schedule.places
        // Text and corporate tint are the defaults; the cancel and fallback branches replace the
        // tint.
        button.text = schedule.bookingStateText
        button.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(button.context, R.color.corporate_color)
        )
        // State 1 reserves, 2 reserves with a null seat, 3 cancels, 12 delegates to
        // ScheduleActionListener2, and every other value disables the button.
        when (schedule.bookingState) {
            1 -> {
                if (schedule.bookingInfo.isNumberedSeat && places != null) {
                    // A seat must be picked first; ReservationButtonBinder then arms the button.
                    adjustGridColumns(gridView, schedule.bookingInfo.seatByRow)
                    gridView.adapter = PlaceSeatAdapter(
                        places, ReservationButtonBinder(button, listener, schedule, position), true
                    )
                    button.isEnabled = false
                } else {
                    actionLayout.findViewById<View>(R.id.ly_booking_detail_place_selector).visibility = View.GONE
                    button.isEnabled = schedule.bookingInfo.isReservable
                    button.setOnClickListener { listener.onReserveClick(schedule, position, null) }
                }
            }
            2 -> {
                // A full class offers the waiting list.
                actionLayout.findViewById<View>(R.id.ly_booking_detail_place_selector).visibility = View.GONE
                // The button keeps its default enabled state here.
                button.setOnClickListener { listener.onReserveClick(schedule, position, null) }
            }
            // Shows the booked seats read-only when places exist and turns the button into a
            // cancel action.
            3 -> {
                if (places != null) {
                    adjustGridColumns(gridView, schedule.bookingInfo.seatByRow)
                    gridView.adapter = PlaceSeatAdapter(places, singleSelection = false)
                    // Disabling the grid keeps the seats visible but stops the user from changing
                    // them.
                    gridView.isEnabled = false
                } else {
                    actionLayout.findViewById<View>(R.id.ly_booking_detail_place_selector).visibility = View.GONE
                }
                button.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(button.context, R.color.background_booking_button_cancel)
                )
                button.setOnClickListener { listener.onCancelBookingClick(schedule, position) }
            }
            12 -> {
                actionLayout.findViewById<View>(R.id.ly_booking_detail_place_selector).visibility = View.GONE
                button.setOnClickListener(ScheduleActionListener2(listener, schedule))
            }
            else -> {
                // Fallback for any other state: no selector, a disabled button and a grey tint.
                actionLayout.findViewById<View>(R.id.ly_booking_detail_place_selector).visibility = View.GONE
                button.isEnabled = false
                button.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(button.context, R.color.lightGrayButton)
                )
            }
        }
        // Separator, then the action area, then a separator and the favourites block, which keeps
        // the panel order fixed.
        viewContent.addView(inflater.inflate(R.layout.item_separator, null, false), params)
        viewContent.addView(actionLayout)

        val favoriteLayout = inflater.inflate(R.layout.item_booking_detail_favorites, null, false)
        val favoriteSwitch = favoriteLayout.findViewById<SwitchCompat>(R.id.sw_booking_details_add_favorites)
        // This initial set fires no callback, because the switch reports through a click listener
        // and not a change listener.
        favoriteSwitch.isChecked = schedule.favorite
        // On a click the switch has already toggled, so isChecked is the new value that gets sent.
        favoriteSwitch.setOnClickListener {
            listener.onFavoriteChanged(schedule.activity.id, favoriteSwitch.isChecked, position)
        }
        viewContent.addView(inflater.inflate(R.layout.item_separator, null, false), params)
        viewContent.addView(favoriteLayout)
    }

    /**
     * Column width stays at the base size, but the grid width uses a wider per-column size: 2× the
     * base below 3 columns, 1.75× from 3 up. With a 40px base, 2 columns give 80×2 = 160px and 4
     * columns give 70×4 = 280px.
     */
    private fun adjustGridColumns(gridView: GridView, gridColumns: Int) {
        gridView.numColumns = gridColumns
        val res = gridView.context.resources
        val size = if (gridColumns < 3) res.getDimension(R.dimen.size_place_selector) * 2
        else res.getDimension(R.dimen.size_place_selector) * 1.75f
        gridView.layoutParams.width = (size * gridColumns).toInt()
        gridView.columnWidth = res.getDimension(R.dimen.size_place_selector).toInt()
    }
}
