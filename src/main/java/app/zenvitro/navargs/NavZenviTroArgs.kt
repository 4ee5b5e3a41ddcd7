/*
 * Rebuilds navigation arguments from a Bundle, requiring a non-null bookingAction and throwing an
 * exception otherwise.
 */
package app.zenvitro.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import java.io.Serializable

data class NavZenviTroArgs(
    val bookingAction: BookingAction
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavZenviTroArgs {
            // The bundle uses this class's loader so it can unmarshal the stored Parcelable or
            // Serializable BookingAction.
            bundle.classLoader = NavZenviTroArgs::class.java.classLoader
            val __bookingAction : BookingAction?
            if (bundle.containsKey("bookingAction")) {
                // The check runs reflectively at run time. If BookingAction implements neither
                // interface, reading the argument throws UnsupportedOperationException instead of
                // casting.
                if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java) || Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
                    __bookingAction = bundle.get("bookingAction") as BookingAction?
                } else {
                    throw UnsupportedOperationException(BookingAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because the field is non-null.
                if (__bookingAction == null) {
                    throw IllegalArgumentException("Argument \"bookingAction\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookingAction\" is missing and does not have an android:defaultValue")
            }
            return NavZenviTroArgs(__bookingAction)
        }
    }
}
