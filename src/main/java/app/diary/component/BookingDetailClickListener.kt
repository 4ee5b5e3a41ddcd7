/*
 * Opens booking detail from the assistant card and passes a null "bookingAction" argument, using
 * the nav controller held by AssistantComponent.
 */
package app.diary.component

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import java.io.Serializable

class BookingDetailClickListener(
    private val holder: AssistantComponent,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.navController.let { navController ->
            val navOption = navController.currentDestination?.getAction(
                R.id.action_to_booking_detail_fragment
            )
            // Navigates only when the current destination defines the action; otherwise the click
            // does nothing, and navigate never gets the chance to throw IllegalArgumentException.
            if (navOption != null) {
                val bundle = Bundle()
                // The argument type decides how the empty booking action is stored
                if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java)) {
                    bundle.putParcelable("bookingAction", null)
                } else if (Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
                    bundle.putSerializable("bookingAction", null)
                }
                // If BookingAction is neither Parcelable nor Serializable, the bundle goes without
                // the key; no NavOptions are given.
                navController.navigate(
                    R.id.action_to_booking_detail_fragment,
                    bundle,
                    null
                )
            }
        }
    }
}
