/*
 * Shows a RecyclerView with one header row followed by one row per Schedule for a day. Position 0
 * is a FilterViewHolder, and its search box, favorites switch and week selector all write into the
 * single shared HeaderAuxData in filterData. Every other position binds a Schedule into a
 * BookingDetailHolder. Which rows are open is kept in selectedIds, a list handed to each
 * ScheduleClickListener, so a click toggles an id and every later bind opens or closes the row
 * from that list. updateItem and updateBookingProgressPlaces also set animateOnBind, which decides
 * whether a reopened row fades in or snaps open.
 */
package app.booking.adapter

import android.graphics.Color
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.listener.week.WeekDay
import app.common.format.DateUtils
import app.timetable.listener.BookingListener
import com.proyecto.olympictraining.R
import com.zalnerix.calendaritem.CalendarWeekSelector
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.booking.Permission
import com.zalnerix.common.entities.api.booking.PlaceReservationInfo
import com.zalnerix.common.entities.api.booking.Schedule

/**
 * Constructor values are captured as they are: date seeds the header's current day, and permission
 * may be null, which hides the remaining-places count.
 */
class BookingScheduleAdapter(
    listReservations: ArrayList<Any>,
    private val listener: BookingListener,
    private val regionalSettings: RegionalConfigurationDataSettings,
    private val initialSelectedId: Int?,
    private val date: String,
    private val permission: Permission?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index 0 is the header slot and is never cast, while every other index is cast to Schedule on
     * bind, so any list passed in must follow that layout.
     */
    var items: ArrayList<Any> = listReservations
    /**
     * Overwritten on every row bind, so it holds whichever detail holder was bound last, not the
     * open or clicked one.
     */
    var currentHolder: BookingDetailHolder? = null
    /**
     * A one-element list whose element is handed by reference to the header's switch, search and
     * calendar listeners, so their edits survive rebinds of the header.
     */
    private var filterData: ArrayList<HeaderAuxData> =
        arrayListOf(HeaderAuxData(currentDate = date))
    /**
     * When true, a selected row fades its content in and rotates its arrow over 800 ms on bind;
     * when false it snaps open with a zero-length rotation.
     */
    var animateOnBind: Boolean = false
    /**
     * The same list instance is passed to every ScheduleClickListener, so adding or removing ids
     * there changes what later binds open.
     */
    private var selectedIds: ArrayList<Int> = arrayListOf<Int>().apply {
        initialSelectedId?.let { this.add(it) }
    }

    /**
     * Only the first position is the header; this must match the viewType switch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Header and rows share one bind path split on position: rows refill their views from the
     * Schedule and selectedIds, and the header recomputes its empty-list message and re-attaches
     * its listeners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.bindingAdapterPosition != 0) {
            val holderItem = holder as BookingDetailHolder
            currentHolder = holderItem
            val positionItem = holder.bindingAdapterPosition
            val scheduleItem: Schedule = items[positionItem] as Schedule
            holderItem._itemView = holder.itemView

            // Separator height from resources, wrapped in full-width layout params that are passed
            // on to bindSchedule and to the click listener.
            val pixelSeparatorHeight = holder.itemView.context.resources.getDimension(
                R.dimen.distance_item_booking_separator
            ).toInt()
            val layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    pixelSeparatorHeight
                )
            holderItem.viewContent =
                holder.itemView.findViewById(R.id.ly_booking_detail_content)
            // A recycled holder may still hold the detail views of another schedule, so the
            // content is emptied before this row decides whether to refill it.
            holderItem.viewContent.removeAllViews()

            holderItem._pbSync = holderItem._itemView.findViewById(R.id.pb_sync)
            holderItem._ivArrow =
                holder.itemView.findViewById(R.id.iv_booking_detail_arrow)

            // A new listener on every bind captures this row's schedule and position, so a click
            // always acts on the current data.
            holder.itemView.setOnClickListener(
                ScheduleClickListener(
                    holder = holderItem,
                    selectedIds = selectedIds,
                    schedule = scheduleItem,
                    params = layoutParams,
                    listener = listener,
                    position = positionItem
                )
            )

            val tvName: TextView = holder.itemView.findViewById(R.id.tv_booking_detail_name)
            val tvDate: TextView = holder.itemView.findViewById(R.id.tv_booking_detail_hour)
            val viewColor: View = holder.itemView.findViewById(R.id.ly_booking_detail_color)
            val tvAction: TextView = holder.itemView.findViewById(R.id.tv_booking_detail_action)
            val ivStatus: ImageView = holder.itemView.findViewById(R.id.iv_booking_detail_status)

            tvName.text = scheduleItem.activity.name
            tvDate.text = scheduleItem.timeStart

            // Examples: "#1A2B3C" is parsed as given, "1A2B3C" gets a "#" prepended, while "#FFF",
            // "#801A2B3C" or an empty value fall back to white; text that is six characters but
            // not hex makes parseColor throw and is also shown white.
            val colorThemeScheduler = scheduleItem.activity.colorScheduler.trim()
            viewColor.setBackgroundColor(
                try {
                    when {
                        colorThemeScheduler.startsWith("#") -> {
                            val hexColor = colorThemeScheduler.removePrefix("#")
                            if (hexColor.length == 6) {
                                Color.parseColor(colorThemeScheduler)
                            } else {
                                Color.parseColor("#FFFFFF")
                            }
                        }
                        colorThemeScheduler.length == 6 -> {
                            Color.parseColor("#$colorThemeScheduler")
                        }
                        else -> Color.parseColor("#FFFFFF")
                    }
                } catch (e: Exception) {
                    Color.parseColor("#FFFFFF")
                }
            )

            //region Parte derecha del item (TextView + Icon)
            ivStatus.setImageDrawable(null)
            when (scheduleItem.bookingState) {
                0, 6, 8 -> {
                    tvAction.text = scheduleItem.bookingStateText
                }
                1 -> {
                    // Shown only with a non-null permission whose hide flag is off; for example
                    // capacityAssistant 20 with 14 bookedPlaces formats 6 into
                    // txt_remaining_places.
                    if (permission != null && !permission.isHideCapacityAndAvailability) {
                        //region Plazas libres
                        val remainingPlaces = (scheduleItem.capacityAssistant - scheduleItem.bookingInfo.bookedPlaces)
                        tvAction.text = tvAction.context.getString(R.string.txt_remaining_places, remainingPlaces)
                        //endregion Plazas libres
                    } else {
                        tvAction.text = ""
                    }
                }
                3 -> {
                    ivStatus.setImageResource(R.drawable.ic_check_circle)
                    ivStatus.drawable.setTint(ContextCompat.getColor(ivStatus.context, R.color.status_green))
                    tvAction.text = tvAction.context.getString(R.string.txt_reserved)
                }
                2, 7 -> {
                    ivStatus.apply {
                        setImageResource(R.drawable.ic_status_cross)
                        // Removing the tint list leaves the cross drawable in its own colours,
                        // unlike state 4, which tints it red.
                        imageTintList = null
                    }
                    tvAction.text = tvAction.context.getString(R.string.txt_places_completed)
                }
                4 -> {
                    ivStatus.setImageResource(R.drawable.ic_status_cross)
                    ivStatus.drawable.setTint(ContextCompat.getColor(ivStatus.context, R.color.status_red))
                    tvAction.text = tvAction.context.getString(R.string.txt_canceled)
                }
                13 -> {
                    tvAction.text = tvAction.context.getString(R.string.txt_wait_to_access)
                }
                5 -> {
                    tvAction.text = tvAction.context.getString(R.string.txt_can_book_soon_label)
                }
                11 -> {
                    ivStatus.apply {
                        setImageResource(R.drawable.ic_status_cross)
                        drawable.setTint(ContextCompat.getColor(ivStatus.context, R.color.status_red))
                    }
                    tvAction.text = scheduleItem.bookingStateText
                }
                12 -> {
                    tvAction.text = scheduleItem.bookingStateText
                }
            }
            //endregion Parte derecha del item (TextView + Icon)

            if(selectedIds.contains(scheduleItem.id)) {
                if (animateOnBind) {
                    holderItem.apply {
                        viewContent.startAnimation(
                            AnimationUtils.loadAnimation(
                                viewContent.context,
                                R.anim.anim_fade_in
                            ).apply { duration = 800L }
                        )
                        viewContent.visibility = View.VISIBLE
                        _ivArrow.startAnimation(
                            AnimationUtils.loadAnimation(
                                _ivArrow.context,
                                R.anim.anim_rotate_right
                            ).apply { duration = 800L }
                        )
                    }
                } else {
                    // A zero-duration rotation puts the arrow straight into its open position
                    // without a visible turn.
                    holderItem.apply {
                        (_ivArrow::startAnimation)(
                            AnimationUtils.loadAnimation(
                                _ivArrow.context,
                                R.anim.anim_rotate_right
                            ).apply { duration = 0L }
                        )
                        viewContent.visibility = View.VISIBLE
                    }
                }
                holderItem.bindSchedule(scheduleItem, layoutParams, listener)
            } else {
                //region Cerrar detalles
                holderItem.apply {
                    (_ivArrow::startAnimation)(
                        AnimationUtils.loadAnimation(_ivArrow.context, R.anim.anim_rotate_left).apply { duration = 0L }
                    )
                    viewContent.visibility = View.GONE
                    viewContent.removeAllViews()
                }
                //endregion Cerrar detalles
            }

            // INVISIBLE rather than GONE keeps each icon's space in the layout, so the row does
            // not shift when flags differ between schedules.
            if (scheduleItem.bookingInfo.isStreaming) {
                holder.itemView.findViewById<ImageView>(R.id.iv_booking_detail_streaming).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_booking_detail_streaming).visibility =
                    View.INVISIBLE
            }
            if (scheduleItem.bookingInfo.isPayment) {
                holder.itemView.findViewById<ImageView>(R.id.iv_booking_detail_premium).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_booking_detail_premium).visibility =
                    View.INVISIBLE
            }
            if (scheduleItem.favorite) {
                holder.itemView.findViewById<ImageView>(R.id.iv_booking_detail_favorite).visibility =
                    View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_booking_detail_favorite).visibility =
                    View.INVISIBLE
            }
        } else {
            val auxFilterData = this.filterData[0]
            // Only Schedule entries count, so a list that holds just the header yields the empty
            // message, which depends on whether the favorites switch is on.
            val filteredList = items.filterIsInstance<Schedule>()
            auxFilterData.textNotData = if (filteredList.isEmpty()) {
                if (auxFilterData.isCheckedFavorite) {
                    holder.itemView.context.getString(R.string.txt_not_shedules_favorites)
                } else {
                    holder.itemView.context.getString(R.string.txt_not_shedules_on_day)
                }
            } else {
                null
            }

            (holder as FilterViewHolder).apply {
                val notifyText: TextView = this.itemView.findViewById(R.id.tv_notify_message)
                filterData[0].textNotData?.let { textNotData ->
                    notifyText.text = textNotData
                    notifyText.visibility = View.VISIBLE
                } ?: run {
                    notifyText.visibility = View.GONE
                }

                this.itemView.findViewById<SwitchCompat>(R.id.sw_timetable_booking_only_favorites).apply {
                    // The checked state is restored from filterData before the new listener for
                    // this bind is attached.
                    this.isChecked = filterData[0].isCheckedFavorite
                    this.setOnCheckedChangeListener(ItemCheckListener(holder, filterData))
                }
                val editSearchText: EditText = this.itemView.findViewById(R.id.et_search_activities)
                // The previous watcher is replaced by a new one on every bind, then setText runs
                // with it attached and triggers it with the stored text.
                (editSearchText.getTag(R.id.et_search_activities) as? TextWatcher)?.let {
                    editSearchText.removeTextChangedListener(it)
                }
                val searchTextWatcher = SearchTextWatcher(this, filterData)
                // The watcher is stored in the view's tag under the field's own id so the next
                // bind can find and detach it; without this, watchers would pile up on the reused
                // field.
                editSearchText.setTag(R.id.et_search_activities, searchTextWatcher)
                editSearchText.addTextChangedListener(searchTextWatcher)
                editSearchText.setText(filterData[0].text)

                val calendarWeekSelector: CalendarWeekSelector =
                    this.itemView.findViewById(R.id.calendarWeekSelector_timetable_booking)
                this.itemView.context?.let { context ->
                    val firstDay =
                        if (this.regionalConfig.firstWeekDay == 7) WeekDay.SUNDAY else WeekDay.MONDAY
                    calendarWeekSelector.setCalendarWeekSelectorListener(
                        CalendarWeekListener(
                            this,
                            calendarWeekSelector,
                            filterData
                        )
                    )
                    // Copied into new ArrayLists because the selector setters take ArrayList
                    // rather than a plain List.
                    val sortedLetterWeekdays = ArrayList<String>().apply {
                        addAll(DateUtils.getWeekdayLetters(context))
                    }
                    val sortedNamesMonths = ArrayList<String>().apply {
                        addAll(DateUtils.getMonthNames(context))
                    }
                    calendarWeekSelector.setArrayLetterDays(sortedLetterWeekdays)
                    calendarWeekSelector.setArrayMonthsName(sortedNamesMonths)
                    // Selecting filterData's stored day rather than the constructor date keeps the
                    // day the user picked across rebinds of the header.
                    calendarWeekSelector.selectDate(filterData[0].currentDate, firstDay)
                }
            }
        }
    }


    /**
     * viewType 0 inflates the header layout; any other value inflates a detail row that receives
     * the adapter's date.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                FilterViewHolder(
                    listener,
                    regionalSettings,
                    layoutInflater.inflate(R.layout.layout_header_timetable, parent, false)
                )
            }
            else -> BookingDetailHolder(
                layoutInflater,
                date,
                layoutInflater.inflate(R.layout.item_booking_detail, parent, false)
            )
        }
    }

    /**
     * Copies state, state text and booking info into the existing Schedule instead of replacing
     * it, so the list keeps the same object and its places list.
     */
    fun updateItem(updateSchedule: Schedule, lastPositionItem: Int) {
        // Turned off so the rebind snaps an open row into place instead of replaying the fade-in.
        animateOnBind = false
        val schedule: Schedule = items[lastPositionItem] as Schedule
        schedule.bookingState = updateSchedule.bookingState
        schedule.bookingStateText = updateSchedule.bookingStateText
        schedule.bookingInfo = updateSchedule.bookingInfo
        // Places are matched by index, so the update must list them in the same order and hold at
        // least as many as the current schedule.
        if (schedule.bookingState == 1) {
            schedule.places?.let { schedulePlaces ->
                updateSchedule.places?.let { updateSchedulePlaces ->
                    for (index in schedulePlaces.indices) {
                        schedulePlaces[index].apply {
                            this.state = updateSchedulePlaces[index].state
                        }
                    }
                }
            }
        }
        notifyItemChanged(lastPositionItem)
    }

    // Shows a new day's (or filter's) list in this adapter; the header stays at index 0
    fun updateList(list: ArrayList<Any>) {
        // selectedIds is not cleared here, so rows in the new list with ids that were open stay
        // open.
        items = list
        notifyDataSetChanged()
    }

    // Seats loaded for the row at [position]: stores them, hides the progress and opens the row
    fun updateBookingProgressPlaces(places: ArrayList<PlaceReservationInfo>, position: Int, pbSync: ProgressBar) {
        pbSync.visibility = View.GONE
        (items[position] as? Schedule)?.places = places
        // The click that asked for the seats has already added the id to selectedIds, so this flag
        // makes the rebind fade the content in and rotate the arrow.
        animateOnBind = true
        notifyItemChanged(position)
    }
}
