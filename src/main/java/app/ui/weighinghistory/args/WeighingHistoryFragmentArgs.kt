/*
 * Reads the required title navigation argument for the weighing history screen from a Bundle,
 * throwing IllegalArgumentException when ViewHelper.hasBundleKey reports the key missing or when
 * it holds null.
 */
package app.ui.weighinghistory.args

import android.os.Bundle
import androidx.navigation.NavArgs
import app.ui.helpers.ViewHelper

data class WeighingHistoryFragmentArgs(
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeighingHistoryFragmentArgs {
            if (!ViewHelper.hasBundleKey(
                    bundle,
                    "bundle",
                    WeighingHistoryFragmentArgs::class.java,
                    "title"
                )
            ) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title = bundle.getString("title") ?: throw IllegalArgumentException(
                "Argument \"title\" is marked as non-null but was passed a null value."
            )
            return WeighingHistoryFragmentArgs(title)
        }
    }

    /**
     * Returns only the title under a fixed label, in place of the data class default.
     */
    override fun toString(): String {
        return "WeigingHistoryFragmentArgs(title=$title)"
    }
}
