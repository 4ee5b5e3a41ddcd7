/*
 * Reacts to two switch actions of NotificationNoticesSettingsFragment chosen by kind. Each shows
 * the loading dialog and launches a routine carrying the new checked state on the view model's
 * scope: kind 0 runs CheckNotificationRoutine, kind 1 runs CheckWantPollsRoutine.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.CoroutineUtils;
import app.settings.viewmodel.CheckNotificationRoutine;
import app.settings.viewmodel.CheckWantPollsRoutine;
import app.settings.viewmodel.NotificationNoticesSettingsViewModel;

import com.zalnerix.settings.ui.NotificationNoticesSettingsFragment;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public NotificationSwitchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (kind == 0) {
            // A missing dialog is skipped, and the routine still launches.
            if (((NotificationNoticesSettingsFragment) target).loadingDialog != null) {
                ((NotificationNoticesSettingsFragment) target).loadingDialog.showWithTimeout();
            }
            NotificationNoticesSettingsViewModel viewModel = ((NotificationNoticesSettingsFragment) target).getViewModel();
            // Stored before the launch so the view model already holds the new state while the
            // routine runs; kind 1 updates no such field.
            viewModel.notificationEnabled = isChecked;
            CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new CheckNotificationRoutine(viewModel, isChecked, null), 3, null);
        } else if (kind == 1) {
            if (((NotificationNoticesSettingsFragment) target).loadingDialog != null) {
                ((NotificationNoticesSettingsFragment) target).loadingDialog.showWithTimeout();
            }
            NotificationNoticesSettingsViewModel viewModel = ((NotificationNoticesSettingsFragment) target).getViewModel();
            CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new CheckWantPollsRoutine(viewModel, isChecked, null), 3, null);
        } else {
            // Any other kind throws NullPointerException.
            throw null;
        }
    }
}
