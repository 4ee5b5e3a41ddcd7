/*
 * Orders booking items by a time key, with the mode given to the constructor choosing both the
 * item type and the key.
 */
package app.repository.booking

import com.zalnerix.common.entities.api.booking.ReservationHistoryItems
import com.zalnerix.common.entities.api.booking.Schedule
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

//From lower value to upper
class SortComparator<T>(private val m: Int) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        when (m) {

            0 -> { //Schedule
                // Mode 0 casts both items to Schedule and compares their timeStart values
                // directly; an item of another type throws ClassCastException.
                with(o1 as Schedule) {
                    return compareValues(this.timeStart, (o2 as Schedule).timeStart)
                }
            }

            else -> { //ReservationHistoryItems
                with(o1 as ReservationHistoryItems) {
                    // Every other mode reads dateProgram as yyyy-MM-dd and compares the epoch
                    // milliseconds; text that cannot be parsed makes parse throw.
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val valueDate1 = format.parse(this.dateProgram)?.time
                    val valueDate2 = format.parse((o2 as ReservationHistoryItems).dateProgram)?.time
                    return compareValues(valueDate1, valueDate2)
                }
            }
        }
    }
}
