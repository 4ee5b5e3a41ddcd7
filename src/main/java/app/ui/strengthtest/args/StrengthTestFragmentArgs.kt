/*
 * Reads the required title navigation argument for the strength test screen from a Bundle,
 * throwing IllegalArgumentException if ViewHelper.hasBundleKey reports it missing.
 */
package app.ui.strengthtest.args

import android.os.Bundle
import androidx.navigation.NavArgs
import app.ui.helpers.ViewHelper

data class StrengthTestFragmentArgs(
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StrengthTestFragmentArgs {
            if (!ViewHelper.hasBundleKey(
                    bundle,
                    "bundle",
                    StrengthTestFragmentArgs::class.java,
                    "title"
                )
            ) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // The key check has already passed, so a null string is the second failure case: the
            // key is present but null.
            val title = bundle.getString("title") ?: throw IllegalArgumentException(
                "Argument \"title\" is marked as non-null but was passed a null value."
            )
            return StrengthTestFragmentArgs(title)
        }
    }
}
