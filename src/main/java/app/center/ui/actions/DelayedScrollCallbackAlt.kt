/*
 * Behaves the same as DelayedScrollCallback: accepting the dialog posts ScrollToContactRunnable to
 * the main looper after 200 ms, and cancelling does nothing.
 */
package app.center.ui.actions

import android.os.Handler
import android.os.Looper
import app.dialog.DialogListener
import com.zalnerix.center.ui.MainCenterFragment

internal class DelayedScrollCallbackAlt(private val fragment: MainCenterFragment): DialogListener  {
    override fun onAccept() {
        Handler(Looper.getMainLooper()).postDelayed(ScrollToContactRunnable(fragment), 200)
    }

    override fun onCancel() {
    }
}
