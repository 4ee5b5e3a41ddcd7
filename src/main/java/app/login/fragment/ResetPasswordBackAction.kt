package app.login.fragment

import app.common.ui.dialog.ResultDialogListener
import com.zalnerix.login.fragment.ResetPasswordFragment

/**
 * Handles the result dialog action by going back.
 */
class ResetPasswordBackAction(private val fragmentHolder: ResetPasswordFragment.ResultHandler, value: l0.e) :
    ResultDialogListener {

    override fun onAction() {
        // The value parameter is unused; the action depends only on the host activity, and nothing
        // happens if it is gone.
        fragmentHolder.fragment.activity?.onBackPressed()
    }
}
