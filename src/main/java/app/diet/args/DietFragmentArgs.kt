/*
 * Holds the optional DietViewData navigation argument and reads it back from a Bundle stored under
 * the key "dietDay". An absent key gives null rather than an error.
 */
package app.diet.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.diet.DietViewData
import java.io.Serializable

data class DietFragmentArgs(val dietDay: DietViewData? = null) : NavArgs {

    override fun toString(): String {
        return "DietActivityArgs(dietDay=$dietDay)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DietFragmentArgs {
            // The class loader is set so that the stored DietViewData can be unmarshalled with
            // this module's classes.
            bundle.classLoader = DietFragmentArgs::class.java.classLoader
            val dietFragmentArgs = if (bundle.containsKey("dietDay")) {
                // The key is present, but the value can only have been stored if DietViewData is
                // Parcelable or Serializable. The check throws UnsupportedOperationException when
                // it is neither.
                if (!Parcelable::class.java.isAssignableFrom(DietViewData::class.java) && !Serializable::class.java.isAssignableFrom(
                        DietViewData::class.java
                    )
                ) {
                    throw UnsupportedOperationException(DietViewData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The stored value is cast as nullable, so an explicit null saved under the key is
                // accepted.
                bundle.get("dietDay") as DietViewData?
            } else {
                null
            }
            return DietFragmentArgs(dietFragmentArgs)
        }
    }
}
