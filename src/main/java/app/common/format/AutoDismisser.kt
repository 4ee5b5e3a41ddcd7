/*
 * Shows a single loading dialog and closes it after delaySeconds through a main-thread handler;
 * each show first closes any visible instance so the same fragment is not shown twice.
 */
package app.common.format

import android.os.Handler
import android.os.Looper
import app.dialog.LoadingDialogFragment
import androidx.fragment.app.FragmentManager

class AutoDismisser(private val fragmentManager: FragmentManager, private val delaySeconds: Long) {
    private val dialog = LoadingDialogFragment()

    // Dismisses only while added and while its manager's state is not saved
    fun dismissIfVisible() {
        if (dialog.isAdded && !dialog.isStateSaved) {
            dialog.dismiss()
        }
    }

    fun showWithTimeout() {
        dismissIfVisible()
        dialog.show(fragmentManager, null)
        val handler = Handler(Looper.getMainLooper())
        // Seconds are turned into milliseconds, so 3 waits 3000 ms; if state was saved when this
        // runs, the dialog stays.
        handler.postDelayed({
            dismissIfVisible()
        }, delaySeconds*1000)
    }
}
