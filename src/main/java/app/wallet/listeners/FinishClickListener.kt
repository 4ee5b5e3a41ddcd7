/*
 * Click listener that finishes the given payments activity when any view it is set on is clicked.
 */
package app.wallet.listeners

import android.view.View
import com.zalnerix.wallet.activity.WebViewPaymentsActivity

class FinishClickListener(val activity: WebViewPaymentsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
