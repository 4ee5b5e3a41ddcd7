/*
 * Opens a date picker for the BasculeConfig birthdate when the view is clicked. The dialog starts
 * on the stored birthdate, or on today when parsing yields null. The chosen date goes to the
 * fragment's dateSetListener, which owns what happens next.
 */
package app.settings.callbacks

import android.app.DatePickerDialog
import android.view.View
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import com.zalnerix.settings.ui.BasculeConfigFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BirthdatePickerListener(
    private val owner: BasculeConfigFragment,
    private val config: BasculeConfig
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = owner.context
        // A detached fragment has no context, so the click does nothing.
        if (context != null) {
            val calendar = Calendar.getInstance()

            // Set the default date in the calendar to the stored date
            val storedDate = config.birthdate
            // The stored value is expected in a form such as 2000-05-17T00:00:00.
            // SimpleDateFormat.parse throws ParseException when the start of the text does not fit
            // this pattern.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val parsedDate: Date? = inputFormat.parse(storedDate)
            if (parsedDate != null) {
                calendar.time = parsedDate
            }

            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects: May is passed
            // as 4.
            val datePicker = DatePickerDialog(
                context,
                R.style.StyleDatePicker,
                owner.dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePicker.show()
        }
    }
}
