/*
 * Error-dialog action that makes the loading frame invisible again and restarts camera decoding on
 * the same ReadQrFragment.
 */
package f.a.v.ui

import android.view.View
import android.widget.FrameLayout
import app.dialog.ResultDialogFragment
import com.proyecto.olympictraining.R

class RetryListener(val fragment: ReadQrFragment) : ResultDialogFragment.ActionListener {

    override fun onAction() {
        fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.INVISIBLE
        fragment.startDecoding()
    }
}
