/*
 * Handles three controls of the weight details fragment: branch 0 finishes the hosting activity,
 * branch 1 opens settings through the fragment's NavController, and branch 2 shows the loading
 * dialog and refreshes the data through the view model.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.proyecto.olympictraining.R;
import com.zalnerix.health.ui.fragments.WeightDetailsFragment;

import app.common.format.AutoDismisser;

import kotlin.jvm.internal.Intrinsics;

public final class WeightDetailsClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public WeightDetailsClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            Activity activity = ((WeightDetailsFragment) this.owner).getActivity();
            // A detached fragment has no activity, so the tap is ignored.
            if (activity != null) {
                activity.finish();
            }
        } else if (i == 1) {
            NavController navController = ((WeightDetailsFragment) this.owner).navController;
            // A null controller was never assigned; the call below then throws
            // UninitializedPropertyAccessException.
            if (navController != null) {
                Intrinsics.checkNotNullParameter(navController, "$this$safeNavigate");
                NavDestination destination = navController.getCurrentDestination();
                // Only navigates while the weight details fragment is the current destination.
                if (destination != null && R.id.fragment_weight_details == destination.getId()) {
                    navController.navigate(R.id.nav_to_settings, null, null);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        } else if (i == 2) {
            // The refresh below runs even when no loading dialog exists; the dialog is only shown
            // if present.
            AutoDismisser autoDismisser = ((WeightDetailsFragment) this.owner).loadingDialog;
            if (autoDismisser != null) {
                autoDismisser.showWithTimeout();
            }
            ((WeightDetailsFragment) this.owner).getViewModel().refresh();
        } else {
            throw null;
        }
    }
}
