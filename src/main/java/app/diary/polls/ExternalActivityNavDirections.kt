/*
 * Navigation directions that carry one BookingAction to the external activity destination: the
 * action id picks the route, the bundle holds the booking action, and equality, hash and text all
 * derive from that single value.
 */
package app.diary.polls

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import java.io.Serializable

class ExternalActivityNavDirections(
    val bookingAction: BookingAction,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_nav_to_external_activity

    override fun getArguments(): Bundle =
        Bundle().apply {
            // Parcelable is tested first, so a type implementing both is stored as Parcelable; the
            // test is on the class, so every instance takes the same branch.
            if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java)) {
                putParcelable("bookingAction", bookingAction as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
                putSerializable("bookingAction", bookingAction as Serializable)
            } else {
                // Reached only if BookingAction implements neither interface, so every
                // getArguments call would then fail.
                throw UnsupportedOperationException(BookingAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ExternalActivityNavDirections) return false
        if (bookingAction != (other as ExternalActivityNavDirections).bookingAction) return false
        return true
    }

    override fun hashCode(): Int = bookingAction.hashCode()

    override fun toString(): String =
        "ActionToNavToExternalActivity(" +
            "bookingAction=" +
            bookingAction +
            ")"
}
