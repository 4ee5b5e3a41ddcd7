/*
 * Renders a RecyclerView whose rows are a date string paired with that day's schedules, building
 * for each schedule an expandable header with detail rows, a seat grid, an action button chosen by
 * the schedule's bookingState and a favorites switch. Every bind clears the row's container and
 * rebuilds all schedule blocks from the data. The adapter shares its selectedIds list and
 * animateItems flag with the click listeners it creates; the ids decide which schedules are shown
 * expanded and the flag decides whether that expansion is animated. updatePlaces stores seats on a
 * schedule and asks for that row to be rebound, so the seat grid is built on the next bind.
 */
package app.booking.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import app.timetable.listener.BookingCallback
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingInfo2
import com.zalnerix.common.entities.api.booking.BookingInfoType
import com.zalnerix.common.entities.api.booking.PlaceReservationInfo
import com.zalnerix.common.entities.api.booking.Schedule

/**
 * Each entry pairs a date string, formatted for the row title, with the schedules listed under it;
 * the pair itself is also passed to the expand and favorite listeners.
 */
class ReservationDateAdapter(
    val listReservations: ArrayList<Pair<String, ArrayList<Schedule>>>,
    private val listener: BookingCallback
) : RecyclerView.Adapter<SeatGridViewHolder>() {

    /**
     * Reassigned on every bind, so it refers to the most recently bound holder; reading it before
     * the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var holder: SeatGridViewHolder
    /**
     * Ids of schedules to draw expanded; the same list instance goes to every listener, so changes
     * they make show on the next bind.
     */
    var selectedIds = arrayListOf<Int>()
    /**
     * Read once at the start of each bind and handed to the listeners created in that bind.
     */
    var animateItems = false

    /**
     * Counts date groups, not schedules; one group can hold many schedules.
     */
    override fun getItemCount(): Int {
        return listReservations.size
    }

    /**
     * Creates a [SeatGridViewHolder] to fill each item of the recycler view with the layout
     * [R.layout.item_date_my_reservation].
     *
     * @param parent - ViewGroup.
     * @param viewType - Int.
     *
     * @return SeatGridViewHolder - View holder to inflate item booking date values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatGridViewHolder {
        // The same inflater is stored in the holder and reused later to inflate separators, detail
        // rows, buttons and switches.
        val inflater = LayoutInflater.from(parent.context)
        val viewItemBooking = inflater.inflate(R.layout.item_date_my_reservation, parent, false)
        return SeatGridViewHolder(inflater, viewItemBooking)
    }

    /**
     * Assigns the appropriate values to the [R.layout.item_date_my_reservation] layout components.
     *
     * @param holder - SeatGridViewHolder.
     * @param index - Int.
     */
    override fun onBindViewHolder(holder: SeatGridViewHolder, index: Int) {
        // Get view holder to fill data
        this.holder = holder
        // The row is looked up by the holder's own position; that value is also the one every
        // listener and action callback receives.
        val position = holder.adapterPosition

        // Get all bookings info
        val dataBooking = listReservations[position]

        // Get animations variable
        val animate = animateItems

        // The date string is formatted with the R.string.txt_format_date pattern and the item's
        // context.
        val tvDate = holder.itemView.findViewById<TextView>(R.id.tv_date_my_reservations)
        tvDate.text = DateFormatter.formatDateWithPattern(dataBooking.first, holder.itemView.context, R.string.txt_format_date)

        // Insert content inside container
        holder.contentLayout = holder.itemView.findViewById<LinearLayout>(R.id.ly_date_my_reservations_content)
        // Recycled holders still carry the blocks of their previous row, so without this clear the
        // schedule blocks would accumulate.
        holder.contentLayout.removeAllViews()
        // Separator height comes from a dimension resource; the resulting params object is shared
        // by every separator added below.
        val distance = holder.itemView.context.resources
            .getDimension(R.dimen.distance_item_booking_separator).toInt()

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, distance)
        // One header block per schedule, appended in list order.
        for (bookingInfo: Schedule in dataBooking.second) {
            val bookingHeaderLayout = LayoutInflater.from(holder.contentLayout.context)
                .inflate(R.layout.item_booking_detail, holder.contentLayout, false)
            val bookingLayoutContent = bookingHeaderLayout
                .findViewById<LinearLayout>(R.id.ly_booking_detail_content)
            // Reassigned on each pass, so after the loop it holds the progress bar of the last
            // schedule in the row.
            holder._pbSync = bookingHeaderLayout.findViewById(R.id.pb_sync)
            val bookingLayoutArrow = bookingHeaderLayout
                .findViewById<ImageView>(R.id.iv_booking_detail_arrow)

            // Show streaming icon
            if (bookingInfo.bookingInfo.isStreaming)
                // INVISIBLE, not GONE, so the icon keeps its space in the header either way.
                bookingHeaderLayout.findViewById<ImageView>(R.id.iv_booking_detail_streaming)
                    .visibility = View.VISIBLE
            else
                bookingHeaderLayout.findViewById<ImageView>(R.id.iv_booking_detail_streaming)
                    .visibility = View.INVISIBLE

            // Show premium icon
            if (bookingInfo.bookingInfo.isPayment)
                bookingHeaderLayout.findViewById<ImageView>(R.id.iv_booking_detail_premium)
                    .visibility = View.VISIBLE
            else
                bookingHeaderLayout.findViewById<ImageView>(R.id.iv_booking_detail_premium)
                    .visibility = View.INVISIBLE

            // Expanded schedules either fade in with an 800 ms rotating arrow or, when animate is
            // false, appear at once.
            if (selectedIds.contains(bookingInfo.id)) {
                if (animate) {
                    // Fade in animation
                    val animationFadeIn = AnimationUtils.loadAnimation(
                        bookingLayoutContent.context, R.anim.anim_fade_in
                    )

                    animationFadeIn.duration = 800L

                    bookingLayoutContent.startAnimation(animationFadeIn)
                    bookingLayoutContent.visibility = View.VISIBLE

                    // Rotate arrow
                    val rotate = AnimationUtils.loadAnimation(
                        bookingLayoutArrow.context, R.anim.anim_rotate_right
                    )
                    rotate.duration = 800L

                    bookingLayoutArrow.startAnimation(rotate)
                } else {
                    // Show booking detail info (not animate)
                    val rotate = AnimationUtils.loadAnimation(
                        bookingLayoutArrow.context, R.anim.anim_rotate_right
                    )
                    // A zero duration makes the arrow rotation complete immediately instead of
                    // playing.
                    rotate.duration = 0L

                    bookingLayoutArrow.startAnimation(rotate)
                    bookingLayoutContent.visibility = View.VISIBLE
                }
            }

            // The expand listener gets the content and arrow views, the shared selectedIds, the
            // animate flag, the row position, the separator params and the row's data.
            bookingHeaderLayout.setOnClickListener(
                ScheduleExpandListener(
                    bookingLayoutContent, bookingInfo, bookingLayoutArrow, holder, selectedIds,
                    animate, listener, position, params, dataBooking
                )
            )

            // Set name and start hour of each activity
            bookingHeaderLayout.findViewById<TextView>(R.id.tv_booking_detail_name).text =
                bookingInfo.activity.name
            bookingHeaderLayout.findViewById<TextView>(R.id.tv_booking_detail_hour).text =
                bookingInfo.timeStart

            // Set color of activity
            val viewColor = bookingHeaderLayout.findViewById<View>(R.id.ly_booking_detail_color)
            val color = bookingInfo.activity.colorScheduler
            // Color normalisation: "#1A2B3C" is parsed as is, "1A2B3C" gets a '#' prefix, null or
            // any other length (such as "#ABC") gives white, and a parse failure (such as
            // "ZZZZZZ") is caught and also gives white.
            val colorInt = try {
                if (color != null) {
                    when {
                        (color.startsWith("#") && color.removePrefix("#").length == 6) -> {
                            Color.parseColor(color)
                        }
                        (!color.startsWith("#") && color.length == 6) -> {
                            Color.parseColor("#${color}")
                        }
                        else -> Color.parseColor("#FFFFFF")
                    }
                } else Color.parseColor("#FFFFFF")
            } catch (e: Exception) {
                Color.parseColor("#FFFFFF")
            }
            viewColor.setBackgroundColor(colorInt)

            val bookingInfoAction =
                bookingHeaderLayout.findViewById<TextView>(R.id.tv_booking_detail_action)
            val bookingState =
                bookingHeaderLayout.findViewById<ImageView>(R.id.iv_booking_detail_status)

            // Information rows of the booking
            val listInfo = arrayListOf<BookingInfo2>()

            // Room
            val room = bookingInfo.room.room
            // Detail rows start in the order room, duration, level; staff may be inserted ahead of
            // them below.
            listInfo.add(BookingInfo2(room, BookingInfoType.BOOKING_INFO_PLACE))

            // Duration
            val bookingDuration = bookingInfo.duration.toString() + "min"
            // Duration is suffixed with "min", so 45 becomes "45min".
            listInfo.add(BookingInfo2(bookingDuration, BookingInfoType.BOOKING_INFO_DURATION))

            // Level
            val bookingLevel = bookingInfo.scaleDifficulty?.name ?: ""
            // A missing difficulty scale still adds a level row, with empty text.
            listInfo.add(BookingInfo2(bookingLevel, BookingInfoType.BOOKING_INFO_LEVEL))

            // Staff
            val bookingStaff = String.format(
                "%s %s",
                bookingInfo.staff?.name ?: "",
                bookingInfo.staff?.lastName ?: ""
            )
            // With both staff parts missing the string is a single space, which trims to empty and
            // adds no row; with name "A" and no last name it becomes "A " and is added at index 0,
            // so staff is listed first.
            if (bookingStaff.trim().isNotEmpty()) {
                listInfo.add(0, BookingInfo2(bookingStaff, BookingInfoType.BOOKING_INFO_TECHNICAL))
            }

            // Each detail row is preceded by a separator, so four rows add four separators.
            for (bookingDataInfo: BookingInfo2 in listInfo) {
                // Separator
                val separator = holder.inflater.inflate(R.layout.item_separator, null, false)

                // Add separator
                bookingLayoutContent.addView(separator, params)

                // Inflate layout
                val bookingBasicData =
                    holder.inflater.inflate(R.layout.item_booking_detail_data, null, false)

                // Title and icon come from resources on the row's type; the info text is shown as
                // given.
                bookingBasicData.findViewById<TextView>(R.id.tv_booking_detail_data_title).text =
                    bookingBasicData.context.getString(bookingDataInfo.type.resourceString)
                bookingBasicData.findViewById<TextView>(R.id.tv_booking_detail_data_info).text =
                    bookingDataInfo.info
                bookingBasicData.findViewById<ImageView>(R.id.iv_booking_detail_data_icon)
                    .setImageResource(bookingDataInfo.type.resourceImage)

                bookingLayoutContent.addView(bookingBasicData)
            }

            // Show booking detail info (not animate)
            if (selectedIds.contains(bookingInfo.id)) {
                // Runs for every expanded schedule, whether or not the earlier branch animated,
                // once the detail rows are in place.
                val arrow = bookingHeaderLayout.findViewById<ImageView>(R.id.iv_booking_detail_arrow)
                val rotate = AnimationUtils.loadAnimation(
                    arrow.context, R.anim.anim_rotate_right
                )
                rotate.duration = 0L

                arrow.startAnimation(rotate)
                bookingLayoutContent.visibility = View.VISIBLE
            }

            // Inflate layout
            val bookingActionButton =
                holder.inflater.inflate(R.layout.item_booking_detail_button, null, false)
            val bookingActionViewButton =
                bookingActionButton.findViewById<Button>(R.id.btn_booking_detail_action)

            // Only the listed codes change the status icon, action text or button; any other value
            // leaves them as inflated.
            when (bookingInfo.bookingState) {
                // Reserved
                3 -> {
                    // Green check icon; the tint is applied to the drawable just set.
                    bookingState.setImageResource(R.drawable.ic_check_circle)
                    bookingState.drawable.setTint(
                        ContextCompat.getColor(bookingState.context, R.color.status_green)
                    )

                    bookingInfoAction.text =
                        bookingInfoAction.context.getString(R.string.txt_reserved)

                    val places = bookingInfo.places
                    if (places != null) {

                        val gridView = bookingActionButton.findViewById<GridView>(
                            R.id.gridview_booking_detail_place_selector
                        )
                        // Columns follow seatByRow, and the seat adapter gets no callback and
                        // singleSelection false, so tapping a seat changes nothing; the grid is
                        // also disabled.
                        holder.adjustGridColumns(gridView, bookingInfo.bookingInfo.seatByRow)
                        gridView.adapter = PlaceSeatAdapter(places, singleSelection = false)
                        gridView.isEnabled = false
                    } else {
                        // Without seat data the selector area is hidden.
                        bookingActionButton
                            .findViewById<View>(R.id.ly_booking_detail_place_selector)
                            .visibility = View.GONE
                    }

                    bookingActionViewButton.text = bookingInfo.bookingStateText
                    bookingActionViewButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            bookingActionViewButton.context, R.color.background_booking_button_cancel
                        )
                    )

                    // The action callback receives this schedule and the row position.
                    bookingActionViewButton.setOnClickListener(
                        ScheduleActionListener(listener, bookingInfo, position)
                    )
                }

                // Cancelled
                4 -> {
                    // Only the status icon and action text change here; the selector and button
                    // stay as inflated.
                    bookingState.setImageResource(R.drawable.ic_status_cross)
                    bookingState.drawable.setTint(
                        ContextCompat.getColor(bookingState.context, R.color.status_red)
                    )

                    bookingInfoAction.text =
                        bookingInfoAction.context.getString(R.string.txt_canceled)
                }

                // Same seat grid as the reserved case, but the button is greyed out and disabled
                // and the state text is shown both in the header and on the button.
                6 -> {
                    val places = bookingInfo.places
                    if (places != null) {

                        val gridView = bookingActionButton.findViewById<GridView>(
                            R.id.gridview_booking_detail_place_selector
                        )
                        holder.adjustGridColumns(gridView, bookingInfo.bookingInfo.seatByRow)
                        gridView.adapter = PlaceSeatAdapter(places, singleSelection = false)
                        gridView.isEnabled = false
                    } else {
                        bookingActionButton
                            .findViewById<View>(R.id.ly_booking_detail_place_selector)
                            .visibility = View.GONE
                    }

                    bookingActionViewButton.text = bookingInfo.bookingStateText
                    bookingInfoAction.text = bookingInfo.bookingStateText
                    bookingActionViewButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(bookingActionViewButton.context, R.color.lightGrayButton)
                    )
                    bookingActionViewButton.isEnabled = false
                }

                // The button is disabled and greyed and the selector hidden; the status icon and
                // action text are left untouched.
                8 -> {
                    bookingActionViewButton.text = bookingInfo.bookingStateText
                    bookingActionViewButton.isEnabled = false
                    bookingActionViewButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(bookingActionViewButton.context, R.color.lightGrayButton)
                    )

                    bookingActionButton
                        .findViewById<View>(R.id.ly_booking_detail_place_selector)
                        .visibility = View.GONE
                }

                // Bookable
                12 -> {
                    // The header and button both show bookingStateText; the button uses the
                    // corporate color and its listener receives only the listener and schedule,
                    // not the position.
                    bookingInfoAction.text = bookingInfo.bookingStateText

                    bookingActionButton
                        .findViewById<View>(R.id.ly_booking_detail_place_selector)
                        .visibility = View.GONE

                    bookingActionViewButton.text = bookingInfo.bookingStateText
                    bookingActionViewButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(bookingActionViewButton.context, R.color.corporate_color)
                    )

                    bookingActionViewButton.setOnClickListener(
                        ScheduleDetailListener(listener, bookingInfo)
                    )
                }

                // Waiting to access
                13 -> {
                    bookingInfoAction.text = bookingInfo.bookingStateText

                    bookingActionButton
                        .findViewById<View>(R.id.ly_booking_detail_place_selector)
                        .visibility = View.GONE

                    // Streaming sessions show the start time through the
                    // R.string.txt_hour_broadcast format.
                    if (bookingInfo.bookingInfo.isStreaming) {
                        val tvHourBroadcast =
                            bookingActionButton.findViewById<TextView>(R.id.tv_access_streaming)
                        tvHourBroadcast.text = bookingActionButton.context.getString(
                            R.string.txt_hour_broadcast, bookingInfo.timeStart
                        )
                        tvHourBroadcast.visibility = View.VISIBLE
                    }

                    bookingActionViewButton.text =
                        bookingActionViewButton.context.getString(R.string.txt_wait_to_access)
                    bookingActionViewButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(bookingActionViewButton.context, R.color.lightGrayButton)
                    )
                    // The button shows a fixed wait text and stays disabled, so no action callback
                    // is attached.
                    bookingActionViewButton.isEnabled = false
                }
            }

            // Add separator
            bookingLayoutContent.addView(
                holder.inflater.inflate(R.layout.item_separator, null, false), params
            )

            // Add booking button
            bookingLayoutContent.addView(bookingActionButton)

            val bookingFavoriteSwitch =
                holder.inflater.inflate(R.layout.item_booking_detail_favorites, null, false)
            val bookingFavoritesSwitchCompat = bookingFavoriteSwitch
                .findViewById<SwitchCompat>(R.id.sw_booking_details_add_favorites)

            // Set favorite state
            if (bookingInfo.favorite) {
                // Only a true favorite changes the switch and shows the header's favorite icon;
                // otherwise both stay as inflated.
                bookingFavoritesSwitchCompat.isChecked = bookingInfo.favorite
                bookingHeaderLayout.findViewById<ImageView>(R.id.iv_booking_detail_favorite)
                    .visibility = View.VISIBLE
            }

            // The favorite listener gets the same shared selection list, animate flag, position
            // and row data as the expand listener, plus the switch.
            bookingFavoritesSwitchCompat.setOnClickListener(
                FavoriteClickListener(
                    bookingInfo, bookingFavoritesSwitchCompat, holder, selectedIds, animate,
                    listener, position, params, dataBooking
                )
            )

            // Add separator
            bookingLayoutContent.addView(
                holder.inflater.inflate(R.layout.item_separator, null, false), params
            )

            // Add favorites button
            bookingLayoutContent.addView(bookingFavoriteSwitch)

            // The header is attached only after its whole content block is built.
            holder.contentLayout.addView(bookingHeaderLayout)
        }
    }

    // Seats loaded for [schedule] (row [position]): stores them, hides the progress and redraws
    fun updatePlaces(places: ArrayList<PlaceReservationInfo>, position: Int, pbSync: ProgressBar, schedule: Schedule) {
        // The places are stored on the schedule before notifyItemChanged, so the rebind of that
        // row reads them and can build the seat grid for codes 3 and 6.
        pbSync.visibility = View.GONE
        schedule.places = places
        notifyItemChanged(position)
    }
}
