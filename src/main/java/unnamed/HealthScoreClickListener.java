/*
 * Handles the health score snackbar buttons through the fragment held by a
 * HealthScoreListenerHolder: branches 0 and 1 only hide the snackbar, while branch 2 first stores
 * false under the preferences' showHealthScoreKey and then hides it.
 */
package unnamed;

import android.view.View;

import com.zalnerix.healthscore.ui.fragments.HealthScoreListenerHolder;
import com.zalnerix.healthscore.ui.fragments.MainHealthScoreFragment;

import app.preferences.InfoMessagePreferences;

public final class HealthScoreClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public HealthScoreClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            MainHealthScoreFragment.hideSnackbar(((HealthScoreListenerHolder) this.owner).fragment);
        } else if (i == 1) {
            MainHealthScoreFragment.hideSnackbar(((HealthScoreListenerHolder) this.owner).fragment);
        } else if (i == 2) {
            MainHealthScoreFragment mainHealthScoreFragment = ((HealthScoreListenerHolder) this.owner).fragment;
            int initMarker = MainHealthScoreFragment.INIT_MARKER;
            InfoMessagePreferences infoMessagePreferences = mainHealthScoreFragment.getViewModel().infoMessagePreferences;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the value is set before the snackbar is hidden without blocking the
            // click.
            infoMessagePreferences.preferences.edit().putBoolean(infoMessagePreferences.showHealthScoreKey, false).apply();
            MainHealthScoreFragment.hideSnackbar(((HealthScoreListenerHolder) this.owner).fragment);
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
