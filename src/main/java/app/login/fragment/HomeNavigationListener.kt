/*
 * Dialog action that, on confirm, navigates from the verify-email fragment to the home activity.
 * It then finishes the current activity, which is skipped if the fragment is detached.
 */
package app.login.fragment

import app.dialog.ResultDialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.login.fragment.VerifyEmailFragment

class HomeNavigationListener(
    private val owner : VerifyEmailFragment.Listener
): ResultDialogFragment.ActionListener {
    override fun onAction() {
        owner.fragment.navController.navigate(R.id.homeActivity)
        owner.fragment.activity?.finish()
    }
}
