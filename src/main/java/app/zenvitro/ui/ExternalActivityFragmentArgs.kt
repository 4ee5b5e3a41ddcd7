/*
 * Reads the fragment's required bookingAction argument out of a Bundle, throwing
 * IllegalArgumentException when it is absent or null. It follows the same steps as
 * NavZenviTroArgs.
 */
package app.zenvitro.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import java.io.Serializable

data class ExternalActivityFragmentArgs(
    val bookingAction: BookingAction
) : NavArgs{

    companion object{
        @JvmStatic
        fun fromBundle(bundle: Bundle) : ExternalActivityFragmentArgs{
            // Without this loader, the bundle may fail to find the BookingAction class when it
            // unparcels its contents.
            bundle.classLoader =
                ExternalActivityFragmentArgs::class.java.classLoader
            val __bookingAction: BookingAction?
            if (bundle.containsKey("bookingAction")) {
                // Only Parcelable or Serializable types can be read back here. Any other type
                // raises UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java)
                    || Serializable::class.java.isAssignableFrom(BookingAction::class.java)
                ) {
                    __bookingAction = bundle["bookingAction"] as BookingAction?
                } else {
                    throw UnsupportedOperationException(
                        BookingAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__bookingAction == null) {
                    throw IllegalArgumentException("Argument \"bookingAction\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a missing key is an error rather than a fallback.
                throw IllegalArgumentException("Required argument \"bookingAction\" is missing and does not have an android:defaultValue")
            }
            return ExternalActivityFragmentArgs(__bookingAction)
        }
    }
}
