/*
 * Reads the non-null "title" navigation argument for the Cooper test screen from a Bundle.
 */
package app.healthtest.cooper

import android.os.Bundle
import androidx.navigation.NavArgs
import app.ui.helpers.ViewHelper

data class CooperTestFragmentArgs(
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CooperTestFragmentArgs {
            // Fails with IllegalArgumentException when ViewHelper.hasBundleKey rejects the "title"
            // key.
            if (!ViewHelper.hasBundleKey(
                    bundle,
                    "bundle",
                    CooperTestFragmentArgs::class.java,
                    "title"
                )
            ) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // A null value stored under "title" fails too, so title is always non-null.
            val title = bundle.getString("title") ?: throw IllegalArgumentException(
                "Argument \"title\" is marked as non-null but was passed a null value."
            )
            return CooperTestFragmentArgs(title)
        }
    }
}
