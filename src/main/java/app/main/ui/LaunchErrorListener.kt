package app.main.ui

import app.dialog.ObligationListener
import com.Zaltalin.TgApp.LaunchFragment

/**
 * Listener of the launch error dialog: try again runs the launch again, close ends the app.
 */
class LaunchErrorListener(private val fragment: LaunchFragment) : ObligationListener {

    override fun onAccept() {
        // The intent's data may be null, because there is no activity or the intent carried no
        // URI.
        fragment.viewModel.handleLaunch(fragment.requireContext(), fragment.activity?.intent?.data)
    }

    override fun onCancel() {
        // A null activity means the fragment is detached, and there is nothing to finish.
        fragment.activity?.finish()
    }
}
