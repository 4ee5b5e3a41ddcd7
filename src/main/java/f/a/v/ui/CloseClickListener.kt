/*
 * Click handler that finishes the given QrActivity, whichever view was clicked.
 */
package f.a.v.ui

import android.view.View
import com.zalnerix.qr.ui.QrActivity

class CloseClickListener(val activity : QrActivity) : View.OnClickListener {

    override fun onClick(anyView: View) {
        activity.finish()
    }

}
