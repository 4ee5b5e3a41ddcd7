/*
 * Reads the required title navigation argument for the tracing screen from a Bundle, rejecting a
 * missing key or a null value with IllegalArgumentException.
 */
package app.ui.tracing

import android.os.Bundle
import androidx.navigation.NavArgs
import app.ui.helpers.ViewHelper

data class TracingFragmentArgs(
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TracingFragmentArgs {
            if (!ViewHelper.hasBundleKey(
                    bundle,
                    "bundle",
                    TracingFragmentArgs::class.java,
                    "title"
                )
            ) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // The key check has passed, so null here can only mean the stored value itself is
            // null.
            val title = bundle.getString("title") ?: throw IllegalArgumentException(
                "Argument \"title\" is marked as non-null but was passed a null value."
            )
            return TracingFragmentArgs(title)
        }
    }
}
