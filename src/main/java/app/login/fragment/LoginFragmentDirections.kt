/*
 * Builds the navigation action from login to password reset, carrying one boolean. The class and
 * the action type are private, so callers get a NavDirections from the companion's factory.
 */
package app.login.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R

/**
 * Navigation actions from LoginFragment.
 */
class LoginFragmentDirections private constructor() {

    /**
     * Being a data class, two actions with the same flag compare equal.
     */
    private data class ActionLoginFragmentToResetPasswordFragment(val showBackButton: Boolean) : NavDirections {
        override fun getActionId(): Int = R.id.action_loginFragment_to_resetPasswordFragment

        override fun getArguments(): Bundle = Bundle().apply { putBoolean("showBackButton", showBackButton) }
    }

    companion object {
        fun actionLoginFragmentToResetPasswordFragment(showBackButton: Boolean): NavDirections =
            ActionLoginFragmentToResetPasswordFragment(showBackButton)
    }
}
