/*
 * Holds the optional BookingAction passed to the induction assistant activity. fromBundle reads it
 * back from a Bundle under the key "bookingAction", the same key the directions classes write.
 */
package app.induction.navigation.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import java.io.Serializable

data class InductionAssistantActivityArgs(val bookingAction: BookingAction? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InductionAssistantActivityArgs {
            // The class loader is set first so that a Parcelable stored in the bundle can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(InductionAssistantActivityArgs::class.java.classLoader)
            val __bookingAction : BookingAction?
            if (bundle.containsKey("bookingAction")) {
                                if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java) ||
                            Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
                    // A missing key yields null, and so does a key stored with a null value. A
                    // present value of another type fails this cast.
                    __bookingAction = bundle.get("bookingAction") as BookingAction?
                } else {
                    throw UnsupportedOperationException(BookingAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __bookingAction = null
            }
            return InductionAssistantActivityArgs(__bookingAction)
        }
    }
}
