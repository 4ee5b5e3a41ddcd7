/*
 * Observes LoginViewModel.navigationStep, dismisses the loading dialog, then maps each
 * LoginDestination to a navigation action on the login fragment's NavController. Each branch first
 * checks that the current destination can reach that action. A late or repeated value that arrives
 * after navigation has already left the login screen is therefore ignored, since navigating with
 * an unreachable action would throw. A null or unlisted value only dismisses the dialog.
 */
package app.login.fragment

import androidx.lifecycle.Observer
import app.login.destination.LoginDestination
import com.proyecto.olympictraining.R

/**
 * Hides the loading dialog and navigates to the next step of the login flow.
 */
class LoginStateObserver<T>(private val fragment: LoginFragment) : Observer<T> {

    override fun onChanged(value: T) {
        // T is erased, but LoginDestination is a concrete type, so a value of any other type
        // throws ClassCastException here.
        val nextStep = value as LoginDestination?
        fragment.loadingDialog?.dismissIfVisible()
        when (nextStep) {
            LoginDestination.INDUCTION -> {
                val navController = fragment.navController
                val actualDestination = navController.currentDestination
                // getAction returns null when the current destination cannot reach this action,
                // for example after an earlier value has already navigated away.
                if (actualDestination != null && actualDestination.getAction(R.id.action_login_inductionQuestionnaireFragment) != null) {
                    navController.navigate(R.id.action_login_inductionQuestionnaireFragment, null)
                }
            }
            LoginDestination.CHANGE_PASSWORD -> {
                val navController = fragment.navController
                val actualDestination = navController.currentDestination
                if (actualDestination != null && actualDestination.getAction(R.id.action_login_createNewPasswordFragment) != null) {
                    navController.navigate(R.id.action_login_createNewPasswordFragment, null)
                }
            }
            LoginDestination.SELECTOR_CENTER -> {
                val navController = fragment.navController
                val actualDestination = navController.currentDestination
                if (actualDestination != null && actualDestination.getAction(R.id.action_login_selectorCenterFragment) != null) {
                    navController.navigate(R.id.action_login_selectorCenterFragment, null)
                }
            }
            LoginDestination.TERMS_CONDITION -> {
                val navController = fragment.navController
                val actualDestination = navController.currentDestination
                if (actualDestination != null && actualDestination.getAction(R.id.action_login_termsConditionsFragment) != null) {
                    navController.navigate(R.id.action_login_termsConditionsFragment, null)
                }
            }
            LoginDestination.VERIFY_EMAIL -> {
                val navController = fragment.navController
                val actualDestination = navController.currentDestination
                if (actualDestination != null && actualDestination.getAction(R.id.action_to_sign_up_verify_email) != null) {
                    navController.navigate(R.id.action_to_sign_up_verify_email, null)
                }
            }
            LoginDestination.HOME -> {
                val navController = fragment.navController
                val actualDestination = navController.currentDestination
                if (actualDestination != null && actualDestination.getAction(R.id.action_loginFragment_to_homeActivity) != null) {
                    navController.navigate(R.id.action_loginFragment_to_homeActivity, null)
                }
                // The activity is finished even when the navigation above was skipped, so a HOME
                // value always closes the login activity.
                fragment.activity?.finish()
            }
            else -> {
            }
        }
    }
}
