/*
 * Carries the optional ElbeMexAction argument for an activity destination and reads it from a
 * Bundle under the key elbeMexAction. The value is null when the key is absent. fromBundle throws
 * UnsupportedOperationException if ElbeMexAction is neither Parcelable nor Serializable.
 */
package app.elbemex.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.elbemex.ElbeMexAction
import java.io.Serializable

data class ElbeMexActivityArgs(
    val elbeMexAction: ElbeMexAction? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElbeMexActivityArgs {
            // The class loader is set before get so that a parcelled value can be unmarshalled
            // with this app's classes.
            bundle.setClassLoader(ElbeMexActivityArgs::class.java.classLoader)
            val __elbeMexAction : ElbeMexAction?
            if (bundle.containsKey("elbeMexAction")) {
                if (Parcelable::class.java.isAssignableFrom(ElbeMexAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(ElbeMexAction::class.java)) {
                    __elbeMexAction = bundle.get("elbeMexAction") as ElbeMexAction?
                } else {
                    throw UnsupportedOperationException(ElbeMexAction::class.java.name
                            +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __elbeMexAction = null
            }
            return ElbeMexActivityArgs(__elbeMexAction)
        }
    }
}
