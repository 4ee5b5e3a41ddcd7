/*
 * Result-dialog action that leaves DataDownloadSettingsFragment by pressing back and then
 * finishing the hosting activity, skipped when detached.
 */
package app.settings.callbacks

import app.dialog.ResultDialogFragment
import com.zalnerix.settings.ui.DataDownloadSettingsFragment

class DownloadBackPressListener(private val owner: DataDownloadSettingsFragment) :
    ResultDialogFragment.ActionListener {

    override fun onAction() {
        owner.activity?.onBackPressed()
        // finish() follows the back press so the activity closes even when back only pops a
        // fragment.
        owner.activity?.finish()
    }
}
