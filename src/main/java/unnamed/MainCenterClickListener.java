/*
 * Sends the user from the main center screen to the QR screen (branch 0) or the wallet screen
 * (branch 1), using the NavController taken from the MainCenterFragment owner on each click.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.proyecto.olympictraining.R;
import com.zalnerix.center.ui.MainCenterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainCenterClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public MainCenterClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            NavController navController = MainCenterFragment.getNavController((MainCenterFragment) this.owner);
            Intrinsics.checkNotNullParameter(navController, "$this$safeNavigate");
            NavDestination destination = navController.getCurrentDestination();
            // The id check makes a tap that arrives while any other destination is current do
            // nothing, instead of navigating from the wrong screen.
            if (destination != null && R.id.main_center == destination.getId()) {
                navController.navigate(R.id.nav_to_qr, null, null);
            }
        } else if (i == 1) {
            NavController navController2 = MainCenterFragment.getNavController((MainCenterFragment) this.owner);
            Intrinsics.checkNotNullParameter(navController2, "$this$safeNavigate");
            NavDestination destination2 = navController2.getCurrentDestination();
            // Same guard as branch 0, with the wallet route.
            if (destination2 != null && R.id.main_center == destination2.getId()) {
                navController2.navigate(R.id.nav_to_wallet, null, null);
            }
        } else {
            // Other branch values throw NullPointerException.
            throw null;
        }
    }
}
