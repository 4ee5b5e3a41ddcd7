/*
 * Builds the health test screen's navigation arguments from a Bundle holding one required
 * HealthTestArguments value under the key healthTestArguments. fromBundle sets the bundle's class
 * loader, checks that the key is present, that the type is Parcelable or Serializable, and that
 * the stored value is non-null, throwing on any failure.
 */
package app.healthtest.args

import android.os.Bundle
import androidx.navigation.NavArgs
import android.os.Parcelable
import com.zalnerix.common.entities.uimodel.healthtest.HealthTestArguments
import java.io.Serializable

data class HealthTestActivityArgs(val healthTestArguments: HealthTestArguments) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HealthTestActivityArgs {
            // Set before any read so a parcelled value of an app class can be unmarshalled.
            bundle.classLoader = HealthTestActivityArgs::class.java.classLoader
            if (!bundle.containsKey("healthTestArguments")) {
                throw IllegalArgumentException("Required argument \"healthTestArguments\" is missing and does not have an android:defaultValue")
            } else {
                // This depends only on the class, so it gives the same outcome on every call.
                if (!Parcelable::class.java.isAssignableFrom(HealthTestArguments::class.java) && !Serializable::class.java.isAssignableFrom(
                        HealthTestArguments::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        HealthTestArguments::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                } else {
                    // A key that is present but mapped to null reaches the elvis and throws here.
                    val healthTestArguments = bundle.get("healthTestArguments") as HealthTestArguments?
                        ?: throw IllegalArgumentException("Argument \"healthTestArguments\" is marked as non-null but was passed a null value.")
                    return HealthTestActivityArgs(healthTestArguments)
                }
            }
        }
    }
}
