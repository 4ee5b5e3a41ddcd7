/*
 * Handles two ChangeLanguageFragment actions chosen by kind. Kind 0 asks the hosting activity to
 * go back; kind 1 shows the loading dialog and launches SaveLanguageCoroutine on the view model's
 * scope.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelKt;

import app.coroutines.CoroutineUtils;
import app.settings.viewmodel.ChangeLanguageViewModel;
import app.settings.viewmodel.SaveLanguageCoroutine;

import com.zalnerix.settings.ui.ChangeLanguageFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target is cast to ChangeLanguageFragment in both branches, so any other object fails
        // with ClassCastException.
        if (kind == 0) {
            ComponentActivity activity = ((ChangeLanguageFragment) target).getActivity();
            // getActivity is null when the fragment is detached, and the click then does nothing.
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (kind == 1) {
            if (((ChangeLanguageFragment) target).loadingDialog != null) {
                ((ChangeLanguageFragment) target).loadingDialog.showWithTimeout();
            }

            ChangeLanguageViewModel viewModel = ((ChangeLanguageFragment) target).getViewModel();
            CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SaveLanguageCoroutine(viewModel, null), 3, null);
        } else {
            // Any other kind throws NullPointerException.
            throw null;
        }
    }
}
