/*
 * Dialog action that chooses the next step after a password change from the stored member data. It
 * writes that step to the reset-password view model's navigationStep and leaves the actual
 * navigation to whoever observes it.
 */
package app.login.fragment

import app.dialog.ResultDialogFragment
import app.login.destination.LoginDestination
import com.zalnerix.login.fragment.CreateNewPasswordFragment

/**
 * Handles the result dialog action: sends the user to the terms, the induction or home.
 */
class TermsRedirectAction(private val fragmentHolder: CreateNewPasswordFragment.ResultHandler) :
    ResultDialogFragment.ActionListener {

    override fun onAction() {
        fragmentHolder.fragment.let {
            val viewModel = it.resetPasswordViewModel
            // Terms are checked first, so unaccepted terms always lead to TERMS_CONDITION. With
            // terms accepted, onboarding active and unanswered gives INDUCTION, and onboarding
            // active and already answered gives HOME.
            if (!viewModel.settingsRepository.getMemberPreference().terms.isAcceptedLOPD) {
                viewModel.navigationStep.value = LoginDestination.TERMS_CONDITION
            } else if (!viewModel.settingsRepository.getMemberPermission().isAnsweredOnBoarding && viewModel.settingsRepository.getMemberPermission().isActiveOnBoarding) {
                viewModel.navigationStep.value = LoginDestination.INDUCTION
            } else {
                viewModel.navigationStep.value = LoginDestination.HOME
            }
        }
    }
}
