/*
 * Clears the stored scroll-to-contact flag and then scrolls the center's scroll view to its
 * bottom, doing nothing further if the fragment's view is gone.
 */
package app.center.ui.actions

import android.view.View
import android.widget.ScrollView
import com.proyecto.olympictraining.R
import com.zalnerix.center.ui.MainCenterFragment

internal class ScrollToContactRunnable(private val fragment: MainCenterFragment) : Runnable {
    override fun run() {
        // If the fragment has no view or lacks scroll_center, casting null to ScrollView throws
        // NullPointerException, which the catch swallows.
        try {
            val localPreferences = fragment.centerViewModel.contactDetailsRepository.centerLocalPreferences
            // Cleared first, with an asynchronous apply, so the flag is reset even when the scroll
            // below fails.
            localPreferences.preferences.edit().putBoolean(localPreferences.scrollToContactKey, false).apply()
            (fragment.view?.findViewById<View>(R.id.scroll_center) as ScrollView)
                    .fullScroll(View.FOCUS_DOWN)
        } catch (e: NullPointerException) {
            // Do nothing
        }
    }
}
