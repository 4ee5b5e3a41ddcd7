package app.login.fragment

import app.dialog.ResultDialogFragment
import com.zalnerix.login.fragment.ResetPasswordFragment

/**
 * Handles the result dialog action by going back.
 */
class ResetPasswordBackAction(private val fragmentHolder: ResetPasswordFragment.ResultHandler, value: Pair<*, *>) :
    ResultDialogFragment.ActionListener {

    override fun onAction() {
        // The value parameter is unused; the action depends only on the host activity, and nothing
        // happens if it is gone.
        fragmentHolder.fragment.activity?.onBackPressed()
    }
}
