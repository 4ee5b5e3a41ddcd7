/*
 * Rebuilds the details screen's only argument, a Video stored under "alreLia", from a navigation
 * Bundle. It reads the key that NavigateToDalvoTixDetailsAction.getArguments writes. fromBundle
 * checks, in order, that the key is present, that Video can be stored in a bundle and that the
 * value is non-null.
 */
package app.dalvotix.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.Video
import java.io.Serializable

data class DalvoTixDetailsFragmentArgs(
    val alreLia: Video
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DalvoTixDetailsFragmentArgs {
            // The class loader must be set before reading, so that a Parcelable Video can be
            // unmarshalled.
            bundle.setClassLoader(DalvoTixDetailsFragmentArgs::class.java.classLoader)
            // The argument has no default, so a bundle without the "alreLia" key is rejected
            // rather than read as null.
            if (!bundle.containsKey("alreLia")) {
                throw IllegalArgumentException("Required argument \"alreLia\" is missing and does not have an android:defaultValue")
            }
            // This checks the Video class itself, so if it failed, it would fail for every bundle.
            if (!Parcelable::class.java.isAssignableFrom(Video::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Video::class.java)) {
                throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A value of another type under this key throws ClassCastException; only a null value
            // reaches the elvis branch.
            val alreLia = bundle.get("alreLia") as Video?
                ?: throw IllegalArgumentException("Argument \"alreLia\" is marked as non-null but was passed a null value.")
            return DalvoTixDetailsFragmentArgs(alreLia)
        }
    }
}
