/*
 * Rebuilds the booking detail screen's navigation arguments from a Bundle. fromBundle sets the
 * class loader, requires the bookingAction key, confirms BookingAction is Parcelable or
 * Serializable, reads it and rejects null. Every failed check throws instead of falling back to a
 * default.
 */
package app.induction.booking.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import java.io.Serializable

data class InductionBookingDetailFragmentArgs(
    val bookingAction: BookingAction
) : NavArgs {
    companion object {
        @Suppress("unchecked_cast")
        @JvmStatic
        fun fromBundle(bundle: Bundle): InductionBookingDetailFragmentArgs {
            // The bundle must use this class's loader so that a Parcelable or Serializable
            // BookingAction can be rebuilt from its stored form.
            bundle.classLoader = InductionBookingDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("bookingAction")) {
                throw IllegalArgumentException(
                    "Required argument \"bookingAction\" is missing and does not have an android:defaultValue"
                )
            }
            val bookingAction: BookingAction?

            if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java) || Serializable::class.java.isAssignableFrom(
                    BookingAction::class.java
                )
            ) {
                bookingAction = bundle.get("bookingAction") as BookingAction?
            } else {
                throw UnsupportedOperationException(
                    BookingAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null passes the containsKey check, so null has to be
            // rejected separately here.
            if (bookingAction == null) {
                throw IllegalArgumentException("Argument \"bookingAction\" is marked as non-null but was passed a null value.")
            }
            return InductionBookingDetailFragmentArgs(bookingAction)
        }
    }
}
