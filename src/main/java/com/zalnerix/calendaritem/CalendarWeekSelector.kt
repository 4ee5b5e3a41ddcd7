/*
 * Shows one week as seven day cells under a month-and-year header. The user can pick a day, step a
 * week back or forward, or jump to any date through a date picker, and the chosen day goes to a
 * MessageListener as a dd/MM/yyyy string. The selected day is not kept in a field; it is read back
 * from whichever ItemDaySelector shows its indicator. Every navigation path turns a date into a
 * column index, rewinds the date to the configured first weekday and passes both to updateDays.
 * setArrayLetterDays and setArrayMonthsName must run before the first selectDate, since both lists
 * are late-initialized.
 */
package com.zalnerix.calendaritem

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.proyecto.olympictraining.R
import app.attrs.setC.AdvancedMessageListener
import app.attrs.setC.MessageListener
import app.common.listener.week.WeekDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONTH
import java.util.Calendar.SUNDAY
import java.util.Calendar.YEAR
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class CalendarWeekSelector(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet),
    View.OnClickListener,
    DatePickerDialog.OnDateSetListener {
    /**
     * Receives the selected date string. If it is also an AdvancedMessageListener, it also gets
     * onReady after a backward week step and onFinish after a forward one.
     */
    private var listener: MessageListener? = null
    private val busy = AtomicBoolean(false)
    private val tintColor: Int
    private val tintColorRes: Int
    private val dateText: TextView
    private val daySelectors: List<ItemDaySelector>
    /**
     * Indexed by Calendar.MONTH (0 to 11), so it needs twelve entries. formatMonthYear throws
     * until setArrayMonthsName has been called.
     */
    private lateinit var monthNames: ArrayList<String>
    private var firstDay = WeekDay.MONDAY
    init {
        val styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CalendarWeekSelectorAttrs)
        // Styleable index 1 gives the tint as a color resource and falls back to black. The raw id
        // is kept for the cell indicators, and the resolved color is used for icons and text.
        tintColorRes = styledAttributes.getResourceId(1, android.R.color.black)
        tintColor = ContextCompat.getColor(context, tintColorRes)
        val view = LayoutInflater.from(context).inflate(R.layout.component_week_selector, null, false)
        daySelectors = listOf(
            view.findViewById(R.id.itemDay1),
            view.findViewById(R.id.itemDay2),
            view.findViewById(R.id.itemDay3),
            view.findViewById(R.id.itemDay4),
            view.findViewById(R.id.itemDay5),
            view.findViewById(R.id.itemDay6),
            view.findViewById(R.id.itemDay7)
        )
        setTintItemDays(tintColorRes)
        view.findViewById<ImageView>(R.id.iv_left_arrow).apply {
            setOnClickListener(this@CalendarWeekSelector)
            setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
        view.findViewById<ImageView>(R.id.iv_right_arrow).apply {
            setOnClickListener(this@CalendarWeekSelector)
            setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
        dateText = view.findViewById(R.id.tv_selected_date_text)
        dateText.setTextColor(tintColor)
        view.findViewById<ImageView>(R.id.iv_calendar).also { imageView ->
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens the picker at the currently selected day; with no day selected the
                    // click does nothing.
                    val daySelected = daySelected
                    if (daySelected != null) {
                        DatePickerDialog(context, this@CalendarWeekSelector, daySelected.get(YEAR), daySelected.get(
                            MONTH), daySelected.get(DAY_OF_MONTH)).show()
                    }
                }
            })
            imageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
        if (styledAttributes.getBoolean(defaultIndex, false)) {
            view.findViewById<View>(R.id.ly_header_selector).visibility = View.GONE
        }
        val listItemSecond = daySelectors
        if (listItemSecond.isNotEmpty()) {
            for (itemDaySelector2 in listItemSecond) {
                // Day cells share this view's onClick, where any view that is not an arrow is cast
                // to ItemDaySelector.
                itemDaySelector2.setOnClickListener(this@CalendarWeekSelector)
            }
        }
        addView(view)
        styledAttributes.recycle()
    }

    companion object {
        const val defaultIndex = 0
    }

    private fun setTintItemDays(i: Int) {
        for (itemDaySelector in daySelectors) {
            itemDaySelector.setSelectorColor(i)
        }
    }

    /**
     * MONTH is zero-based, so month 0 reads the first entry of monthNames. The name and the year
     * are joined with " | ".
     */
    fun formatMonthYear(calendar: Calendar): String {
        val monthName = monthNames[calendar.get(MONTH)]
        val year: Int = calendar.get(YEAR)
        return "$monthName | $year"
    }

    /**
     * Parses date as dd/MM/yyyy, which throws ParseException on any other format. It then selects
     * that day's column and shows its week without notifying the listener.
     */
    fun selectDate(date: String, firstDayEnum: WeekDay) {
        firstDay = firstDayEnum
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(date)
        // In a week starting on Monday, Sunday is the last position
        val indexDay: Int = if (firstDay.dayNumber == WeekDay.MONDAY.dayNumber) {
            if (calendar.get(DAY_OF_WEEK) == SUNDAY) 6 else calendar.get(DAY_OF_WEEK) - 2
        } else {
            // Any other first day maps Sunday (DAY_OF_WEEK 1) to column 0 and Saturday (7) to 6. A
            // Wednesday (4) is column 3 here and column 2 in the Monday branch.
            calendar.get(DAY_OF_WEEK) - 1
        }
        val firstDayOfWeek = firstDay.dayNumber
        // Steps back one day at a time, at most six times, until the weekday equals
        // firstDay.dayNumber. That value must be a Calendar weekday (1 to 7), or the loop never
        // ends.
        while (calendar.get(DAY_OF_WEEK) != firstDayOfWeek) {
            calendar.add(DAY_OF_MONTH, -1)
        }
        updateDays(calendar, indexDay, false)
    }

    /**
     * Binds the seven cells to consecutive days from calendarTodayDate and shows the indicator
     * only on column default (on none if null). The loop advances the passed calendar by seven
     * days, so callers must not reuse it. With withProgress true, selectDayIndex then notifies the
     * listener.
     */
    fun updateDays(calendarTodayDate: Calendar, default: Int?, withProgress: Boolean) {
        val c = calendarTodayDate
        for (i in 0..6) {
            daySelectors[i].bindDate(c)
            daySelectors[i].showIndicator(default != null && default == i)
            c.add(DAY_OF_MONTH, 1)
        }
        // The selection is read back from the indicators just set. If default was null or outside
        // 0..6, nothing is selected and the header text stays as it was.
        val daySelected = daySelected
        if (daySelected != null) {
            dateText.text = formatMonthYear(daySelected)
            if (withProgress) {
                selectDayIndex(if (firstDay.dayNumber == WeekDay.MONDAY.dayNumber) {
                    if (daySelected.get(DAY_OF_WEEK) == SUNDAY) 6 else daySelected.get(DAY_OF_WEEK) - 2
                } else {
                    daySelected.get(DAY_OF_WEEK) - 1
                })
            }
        }
    }

    /**
     * Moves the indicator to column default, refreshes the header and sends the selected date
     * string to the listener. An index outside 0..6 clears every indicator and sends nothing.
     */
    fun selectDayIndex(default: Int) {
        for (i in 0..6) {
            daySelectors[i].showIndicator(i == default)
        }
        val dateDaySelected = daySelectedString
        val daySelected = daySelected
        if (daySelected != null) {
            dateText.text = formatMonthYear(daySelected)
        }
        if (dateDaySelected != null) {
            listener?.onMessage(dateDaySelected)
        }
    }

    /**
     * Scans cells in column order and returns the first one with a visible indicator. Each call
     * builds a new Calendar, so callers may change the result without affecting the cells.
     */
    val daySelected: Calendar?
        get() {
            for (item in daySelectors) {
                if (item.indicatorBar.getVisibility() == View.VISIBLE) {
                    return item.getDateAssigned()
                }
            }
            return null
        }

    val daySelectedString: String?
        get() {
            for (item in daySelectors) {
                if (item.indicatorBar.getVisibility() == View.VISIBLE) {
                    return item.getDateAssignedString()
                }
            }
            return null
        }

    override fun onClick(v: View) {
        if (!busy.get()) {
            when (v.id) {
                R.id.iv_left_arrow -> {
                    // Moving back seven days keeps the weekday, so the column stays the same and
                    // only the shown week changes.
                    val calendar: Calendar? = daySelected
                    if (calendar != null) {
                        calendar.add(Calendar.DAY_OF_WEEK, -7)
                        val indexDayOfWeek = if (firstDay.dayNumber==WeekDay.MONDAY.dayNumber){
                            if (calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
                                6
                            }else{
                                calendar.get(Calendar.DAY_OF_WEEK)-2
                            }
                        }else {
                            calendar.get(Calendar.DAY_OF_WEEK) - 1
                        }
                        val firstDayOfWeek = firstDay.dayNumber
                        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek){
                            calendar.add(Calendar.DAY_OF_MONTH, -1)
                        }
                        // withProgress true makes updateDays notify the listener with the new date
                        // before onReady is called.
                        updateDays(calendar, indexDayOfWeek, true)
                        if (listener is AdvancedMessageListener) {
                            (listener as AdvancedMessageListener).onReady()
                        }
                    }
                }
                R.id.iv_right_arrow -> {
                    val calendar: Calendar? = daySelected
                    if (calendar != null) {
                        // Same steps as the left arrow, but seven days forward, followed by
                        // onFinish instead of onReady.
                        calendar.add(Calendar.DAY_OF_WEEK,7)
                        val indexDayOfWeek = if (firstDay.dayNumber==WeekDay.MONDAY.dayNumber){
                            if (calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
                                6
                            }else{
                                calendar.get(Calendar.DAY_OF_WEEK)-2
                            }
                        }else {
                            calendar.get(Calendar.DAY_OF_WEEK) - 1
                        }
                        val firstDayOfWeek = firstDay.dayNumber
                        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek){
                            calendar.add(Calendar.DAY_OF_MONTH, -1)
                        }
                        updateDays(calendar, indexDayOfWeek, true)
                        if (listener is AdvancedMessageListener) {
                            (listener as AdvancedMessageListener).onFinish()
                        }
                    }
                }
                else -> {
                    // Reselects within the current week only: the clicked cell's date becomes a
                    // column index, and selectDayIndex moves the indicator and notifies the
                    // listener.
                    val calendar: Calendar = (v as ItemDaySelector).getDateAssigned()
                    val indexDay: Int= if (firstDay.dayNumber==WeekDay.MONDAY.dayNumber){
                        if (calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
                            6
                        }else{
                            calendar.get(Calendar.DAY_OF_WEEK)-2
                        }
                    }else {
                        calendar.get(Calendar.DAY_OF_WEEK) - 1
                    }
                    selectDayIndex(indexDay)
                }
            }
        }
    }

    /**
     * DatePicker gives month zero-based, which matches Calendar.set. The chosen day then follows
     * the same column and week-start steps as selectDate, but with the listener notified.
     */
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(year,month,dayOfMonth)
        val indexDay = if (firstDay.dayNumber==WeekDay.MONDAY.dayNumber){
            if (calendar.get(DAY_OF_WEEK)==SUNDAY){
                6
            }else{
                calendar.get(DAY_OF_WEEK)-2
            }
        }else {
            calendar.get(DAY_OF_WEEK) - 1
        }
        val firstDayOfWeek = firstDay.dayNumber
        while (calendar.get(DAY_OF_WEEK) != firstDayOfWeek){
            calendar.add(DAY_OF_MONTH, -1)
        }
        updateDays(calendar, indexDay, true)
    }

    /**
     * Every cell shares the same list, which must hold seven letters ordered Monday first and
     * Sunday last.
     */
    fun setArrayLetterDays(letterDays: ArrayList<String>) {
       for (itemDaySelector in daySelectors){
           itemDaySelector.setListLetters(letterDays)
       }
    }

    fun setArrayMonthsName(months: ArrayList<String>) {
        monthNames = months
    }

    fun setCalendarWeekSelectorListener(listener: MessageListener) {
        this.listener = listener
    }
}
