package app.login.fragment

import app.common.ui.dialog.ResultDialogListener
import app.login.destination.LoginDestination
import com.zalnerix.login.fragment.CreateNewPasswordFragment

/**
 * Handles the result dialog action: sends the user to the terms, the induction or home.
 */
class TermsRedirectAction(private val fragmentHolder: CreateNewPasswordFragment.ResultHandler) :
    ResultDialogListener {

    /**
     * Terms take priority: an unaccepted LOPD goes to the terms screen before the induction check
     * is even made.
     */
    override fun onAction() {
        fragmentHolder.fragment.let {
            val viewModel = it.viewModel
            if (!viewModel.repository.getUser().terms.isAcceptedLOPD) {
                viewModel.navigationStep.j(LoginDestination.TERMS_CONDITION)
            } else if (!viewModel.repository.getSettings().isAnsweredOnBoarding && viewModel.repository.getSettings().isActiveOnBoarding) {
                viewModel.navigationStep.j(LoginDestination.INDUCTION)
            } else {
                viewModel.navigationStep.j(LoginDestination.HOME)
            }
        }
    }
}
