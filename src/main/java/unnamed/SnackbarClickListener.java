/*
 * Handles three snackbar actions on a HealthTestActivity reached through the SnackbarAction
 * target's this$0 field. Kinds 0 and 1 only dismiss the snackbar. Kind 2 first sets to false the
 * stored show-info flag for the current health test type, then dismisses. Any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import app.healthtest.viewmodel.HealthTestStatusViewModel;
import app.preferences.InfoMessagePreferences;
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType;
import com.zalnerix.healthtest.ui.activities.HealthTestActivity;
import com.zalnerix.healthtest.ui.activities.HealthTestActivity.SnackbarAction;

public final class SnackbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SnackbarClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // Kinds 0 and 1 behave identically.
            HealthTestActivity.dismissSnackbar(((SnackbarAction) target).this$0);
        } else if (kind == 1) {
            HealthTestActivity.dismissSnackbar(((SnackbarAction) target).this$0);
        } else if (kind == 2) {
            HealthTestActivity activity = ((SnackbarAction) target).this$0;
            // The view model supplies the repository whose InfoMessagePreferences hold the
            // per-type keys.
            HealthTestStatusViewModel viewModel = activity.getViewModel();
            // Read from the activity's arguments when the click happens.
            ProgressProfileOptionsType typeHealthTest = ((SnackbarAction) target).this$0.getArgs().healthTest.getTypeHealthTest();
            // Clears the preference flag kept for the chosen test type
            switch (typeHealthTest.ordinal()) {
                // The cases key on the enum ordinal, so reordering ProgressProfileOptionsType
                // constants changes which flag is cleared; ordinal 5, for example, writes false
                // under showInfoType5Key.
                case 3: {
                    InfoMessagePreferences preferences = viewModel.repository.infoMessagePreferences;
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background without reporting errors.
                    preferences.sharedPreferences.edit().putBoolean(preferences.showInfoType3Key, false).apply();
                    break;
                }
                case 4: {
                    InfoMessagePreferences preferences = viewModel.repository.infoMessagePreferences;
                    preferences.sharedPreferences.edit().putBoolean(preferences.showInfoType4Key, false).apply();
                    break;
                }
                case 5: {
                    InfoMessagePreferences preferences = viewModel.repository.infoMessagePreferences;
                    preferences.sharedPreferences.edit().putBoolean(preferences.showInfoType5Key, false).apply();
                    break;
                }
                case 6: {
                    InfoMessagePreferences preferences = viewModel.repository.infoMessagePreferences;
                    preferences.sharedPreferences.edit().putBoolean(preferences.showInfoType6Key, false).apply();
                    break;
                }
                case 7: {
                    InfoMessagePreferences preferences = viewModel.repository.infoMessagePreferences;
                    preferences.sharedPreferences.edit().putBoolean(preferences.showInfoType7Key, false).apply();
                    break;
                }
                case 8: {
                    InfoMessagePreferences preferences = viewModel.repository.infoMessagePreferences;
                    preferences.sharedPreferences.edit().putBoolean(preferences.showInfoType8Key, false).apply();
                    break;
                }
                case 9: {
                    InfoMessagePreferences preferences = viewModel.repository.infoMessagePreferences;
                    preferences.sharedPreferences.edit().putBoolean(preferences.showInfoType9Key, false).apply();
                    break;
                }
                case 10: {
                    InfoMessagePreferences preferences = viewModel.repository.infoMessagePreferences;
                    preferences.sharedPreferences.edit().putBoolean(preferences.showInfoType10Key, false).apply();
                    break;
                }
                // Ordinals 0 to 2 and those above 10 clear nothing, but the snackbar is still
                // dismissed below.
                default:
                    break;
            }
            // Runs after any preference write, whichever case matched.
            HealthTestActivity.dismissSnackbar(((SnackbarAction) target).this$0);
        } else {
            throw null;
        }
    }
}
