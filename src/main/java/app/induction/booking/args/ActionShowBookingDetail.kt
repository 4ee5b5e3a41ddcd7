/*
 * Navigation directions that carry one BookingAction to the destination of
 * action_show_booking_detail. getArguments packs it into a Bundle under the key "bookingAction",
 * and the receiving side must read it back with that same key.
 */
package app.induction.booking.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import java.io.Serializable

data class ActionShowBookingDetail(val bookingAction: BookingAction) : NavDirections {
    override fun getActionId(): Int = R.id.action_show_booking_detail

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as a
        // Parcelable. A type that implements neither makes every call throw.
        if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java)) {
            result.putParcelable("bookingAction", this.bookingAction as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
            result.putSerializable("bookingAction", this.bookingAction as Serializable)
            } else {
            throw UnsupportedOperationException(BookingAction::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
        return result
    }
}
