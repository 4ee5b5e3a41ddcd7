package app.common.format

import android.os.Handler
import android.os.Looper
import app.dialog.LoadingDialogFragment
import i0.o.c.y

/**
 * Shows one loading dialog and hides it after delaySeconds, on the main thread.
 */
class AutoDismisser(private val fragmentManager: y, private val delaySeconds: Long) {
    private val dialog = LoadingDialogFragment()

    // Dismisses only while added and while its manager's state is not saved
    private fun dismissIfVisible() {
        // Dismissing after the manager saved its state would throw, so dismissal is skipped then.
        if (dialog.c0() && !(dialog.D?.S() ?: false)) {
            dialog.Y0(false, false)
        }
    }

    fun showWithTimeout() {
        // Hides an earlier showing first, so a second call does not stack dialogs.
        dismissIfVisible()
        dialog.d1(fragmentManager, null)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            dismissIfVisible()
        }, delaySeconds*1000)
    }
}
