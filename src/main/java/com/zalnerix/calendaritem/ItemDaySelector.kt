/*
 * Draws one day of the week selector: a weekday letter, a zero-padded day number and an indicator
 * bar whose visibility marks the selected day. bindDate stores the day as epoch milliseconds, and
 * the getters rebuild a Calendar or a dd/MM/yyyy string from it. So setListLetters must be called
 * before bindDate, and bindDate before either getter.
 */
package com.zalnerix.calendaritem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.proyecto.olympictraining.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Date
import java.util.Locale

class ItemDaySelector(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private val letterView: TextView
    private val numberView: TextView
    private lateinit var listLetters: ArrayList<String>
    private var assignedDate: Long? = null
    val indicatorBar: LinearLayout
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_day_layout, null, false)
        letterView = view.findViewById(R.id.txt_letter_day)
        numberView = view.findViewById(R.id.txt_number_day)
        indicatorBar = view.findViewById(R.id.ly_bar_indicator)
        addView(view)
    }
    private fun setDayLetter(dayOfWeek:Int) {
        // Maps Calendar weekdays (Sunday 1 to Saturday 7) onto a Monday-first list: Monday (2)
        // reads index 0 and Sunday (1) reads index 6. Values outside 1..7 show no letter.
        letterView.text = when (dayOfWeek) {
            1 -> listLetters[6]
            2 -> listLetters[0]
            3 -> listLetters[1]
            4 -> listLetters[2]
            5 -> listLetters[3]
            6 -> listLetters[4]
            7 -> listLetters[5]
            else -> ""
        }
    }
    private fun setDayNumber(dayNumber:Int) {
        // Pads single digits: day 5 shows as "05", day 17 as "17".
        val stringNumber = if (dayNumber.toString().length < 2) { "0$dayNumber" } else { "$dayNumber" }
        numberView.text = stringNumber
    }

    fun bindDate(date: Calendar) {
        assignedDate = date.timeInMillis
        setDayNumber(date.get(DAY_OF_MONTH))
        setDayLetter(date.get(DAY_OF_WEEK))
    }

    fun showIndicator(show: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space, and CalendarWeekSelector finds the
        // selection by testing for VISIBLE.
        indicatorBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
        background = if (show) resources.getDrawable(android.R.color.white,null) else null
    }

    fun getDateAssigned(): Calendar {
        val calendar = Calendar.getInstance()
        // Throws NullPointerException if bindDate was never called; a new Calendar is returned on
        // each call.
        calendar.timeInMillis = assignedDate!!
        return calendar
    }

    fun getDateAssignedString(): String {
        return dateFormat.format(Date(assignedDate!!))
    }

    fun setListLetters(list: ArrayList<String>) {
        this.listLetters = list
    }

    fun setSelectorColor(colorRes: Int) {
        // colorRes is a resource id, not a color value, since it is resolved here as a drawable.
        indicatorBar.background =  resources.getDrawable(colorRes,null)
    }

}
