/*
 * Dialog action that starts a save: it shows the fragment's loading dialog, if there is one, and
 * then calls the view model's saveBasculeData.
 */
package app.health.weight.nav

import app.dialog.ResultDialogFragment
import com.zalnerix.health.ui.fragments.WeightDetailsFragment

class WeightDetailsSaveListener(val fragmentRef: WeightDetailsFragment.SaveResultHandler) : ResultDialogFragment.ActionListener {
    override fun onAction() {
        fragmentRef.fragment.loadingDialog?.showWithTimeout()
        fragmentRef.fragment.viewModel.saveBasculeData()
    }
}
