/*
 * Dialog action on the verify-email screen that shows the loading dialog and runs CheckEmailJob in
 * the view model's scope.
 */
package app.login.fragment

import androidx.lifecycle.viewModelScope
import app.dialog.ResultDialogFragment
import app.login.viewmodel.CheckEmailJob
import com.zalnerix.login.fragment.VerifyEmailFragment
import kotlinx.coroutines.launch

class VerifyEmailResendListener(
    private val owner: VerifyEmailFragment.Listener
) : ResultDialogFragment.ActionListener {

    override fun onAction() {
        owner.fragment.loadingDialog?.showWithTimeout()

        owner.fragment.viewModel.run {
            viewModelScope.launch {
            // Here run takes no scope argument, so the launch alone ties this job to
            // viewModelScope.
            CheckEmailJob(this@run).run()
            }
        }
    }
}
