/*
 * Result-dialog action that presses back on the observed fragment's activity, doing nothing when
 * detached.
 */
package app.settings.callbacks

import app.dialog.ResultDialogFragment

class BackPressListener(private val owner: PasswordUpdateObserver): ResultDialogFragment.ActionListener {

    override fun onAction() {
        owner.fragment.activity?.onBackPressed()
    }

}
