/*
 * Handles two buttons of the induction assistant list fragment: branch 0 opens the QR screen
 * through the fragment's NavController, and branch 1 calls the fragment's navigateBack.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.proyecto.olympictraining.R;
import com.zalnerix.inductionassistant.ui.fragments.InductionAssistantListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class InductionListClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public InductionListClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            NavController navController = ((InductionAssistantListFragment) this.owner).navController;
            // A null controller means it was never set, and the call below then throws
            // UninitializedPropertyAccessException naming navController.
            if (navController != null) {
                Intrinsics.checkNotNullParameter(navController, "$this$safeNavigate");
                NavDestination destination = navController.getCurrentDestination();
                // Navigates only while the list fragment is the current destination; otherwise the
                // click returns without effect.
                if (destination != null && R.id.induction_assistant_list_fragment == destination.getId()) {
                    navController.navigate(R.id.nav_to_qr, null, null);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        } else if (i == 1) {
            InductionAssistantListFragment.navigateBack((InductionAssistantListFragment) this.owner);
        } else {
            // Branch values other than 0 and 1 throw NullPointerException.
            throw null;
        }
    }
}
