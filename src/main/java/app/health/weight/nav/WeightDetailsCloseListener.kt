/*
 * Dialog action that finishes the activity of the handler's fragment, and does nothing when that
 * fragment has no activity.
 */
package app.health.weight.nav

import app.dialog.ResultDialogFragment
import com.zalnerix.health.ui.fragments.WeightDetailsFragment

class WeightDetailsCloseListener(val fragmentRef: WeightDetailsFragment.SaveResultHandler) : ResultDialogFragment.ActionListener {
    override fun onAction() {
        fragmentRef.fragment.activity?.finish()
    }
}
