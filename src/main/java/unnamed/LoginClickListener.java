/*
 * Handles two LoginFragment actions chosen by kind. Kind 0 shows the loading dialog, reads the
 * username and password fields, launches LoginCoroutine on the view model's scope and logs an
 * analytics event. Kind 1 navigates to the reset password screen when the current destination
 * allows it, then logs another analytics event.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.coroutines.CoroutineUtils;
import app.login.fragment.LoginFragment;
import app.login.viewmodel.LoginCoroutine;
import app.login.viewmodel.LoginViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.proyecto.olympictraining.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public LoginClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // Shown before the coroutine starts; a null dialog is skipped and the login still
            // proceeds.
            if (((LoginFragment) target).loadingDialog != null)
                ((LoginFragment) target).loadingDialog.showWithTimeout();
            LoginViewModel loginViewModel = ((LoginFragment) target).getViewModel();
            TextInputEditText usernameField = (TextInputEditText) ((LoginFragment) target).findViewCached(R.id.et_login_username);
            // Throws if the cached lookup found no view for this id.
            Intrinsics.checkNotNullExpressionValue(usernameField, "et_login_username");
            // String.valueOf turns null text into the four-letter string null; otherwise it copies
            // the field's current contents.
            String nickname = String.valueOf(usernameField.getText());
            TextInputEditText passwordField = (TextInputEditText) ((LoginFragment) target).findViewCached(R.id.et_login_password);
            Intrinsics.checkNotNullExpressionValue(passwordField, "et_login_password");
            String password = String.valueOf(passwordField.getText());
            // The analytics event below is logged regardless of what this coroutine later reports.
            CoroutineUtils.launch(ViewModelKt.getViewModelScope(loginViewModel), null, null, new LoginCoroutine(loginViewModel, nickname, password, null), 3, null);
            Context requireContext = ((LoginFragment) target).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            FirebaseAnalytics.getInstance(requireContext).logEvent("Evnt_Btn_Login_Member", null);
        } else if (kind == 1) {
            NavController navController = LoginFragment.getNavController((LoginFragment) target);
            // Navigate only if the current destination offers the action
            NavDestination currentDestination = navController.getCurrentDestination();
            // NavController.navigate throws when the current destination cannot resolve the action
            // id, so this check avoids that failure.
            if (currentDestination != null && currentDestination.getAction(R.id.action_login_resetPasswordFragment) != null) {
                navController.navigate(R.id.action_login_resetPasswordFragment, new Bundle(), null);
            }
            Context requireContext2 = ((LoginFragment) target).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            // Logged even when the navigation above was skipped.
            FirebaseAnalytics.getInstance(requireContext2).logEvent("Evnt_Btn_Recover_Password", null);
        } else {
            // Any other kind throws NullPointerException.
            throw null;
        }
    }
}
