/*
 * Rebuilds the diet fragment's navigation arguments from a Bundle, reading the optional dietDay
 * entry and leaving it null when the key is absent.
 */
package app.diet.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.diet.DietViewData
import java.io.Serializable

data class DietFragmentArgs(
    val dietDay: DietViewData? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DietFragmentArgs {
            // The class loader is set first so a Parcelable stored under dietDay can be
            // unmarshalled into this app's class.
            bundle.classLoader = DietFragmentArgs::class.java.classLoader
            val __dietDay : DietViewData?
            if (bundle.containsKey("dietDay")) {
                // The check runs on the declared class, not the stored value; if it fails, a
                // present key throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(DietViewData::class.java) ||
                    Serializable::class.java.isAssignableFrom(DietViewData::class.java)) {
                    __dietDay = bundle.get("dietDay") as DietViewData?
                } else {
                    throw UnsupportedOperationException(DietViewData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __dietDay = null
            }
            return DietFragmentArgs(__dietDay)
        }
    }
}
