/*
 * Handles two home shortcut buttons: each navigates to a training screen when the diary screen is
 * current and then logs a Firebase Analytics event through the view's context. Branch 0 expects a
 * HomeShortcutsHolder and reaches the TrainingPlanComponent through it, while branch 1 expects the
 * TrainingPlanComponent itself, so the owner type must match the branch or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.proyecto.olympictraining.R;

import app.diary.component.TrainingPlanComponent;
import app.diary.component.TrainingPlanComponent.HomeShortcutsHolder;

import kotlin.jvm.internal.Intrinsics;

public final class HomeShortcutClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public HomeShortcutClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            NavController navController = ((HomeShortcutsHolder) this.owner).component.navController;
            Intrinsics.checkNotNullParameter(navController, "$this$safeNavigate");
            NavDestination destination = navController.getCurrentDestination();
            // Navigation runs only while main_diary is the current destination; a tap from
            // anywhere else skips it, but the event below is still logged.
            if (destination != null && R.id.main_diary == destination.getId()) {
                navController.navigate(R.id.nav_to_training, null, null);
            }
            // The context comes from the component's view; a null context fails the checkNotNull
            // call before anything is logged.
            Context context = TrainingPlanComponent.getViewComponent(((HomeShortcutsHolder) this.owner).component).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "viewComponent.context");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter("Evnt_Btn_HomeScreen_EmpezarYa", "event");
            // The event is logged with no parameters.
            FirebaseAnalytics.getInstance(context).logEvent("Evnt_Btn_HomeScreen_EmpezarYa", null);
        } else if (i == 1) {
            NavController navController2 = ((TrainingPlanComponent) this.owner).navController;
            Intrinsics.checkNotNullParameter(navController2, "$this$safeNavigate");
            NavDestination destination2 = navController2.getCurrentDestination();
            // Same guard as branch 0, leading to nav_to_self_training instead.
            if (destination2 != null && R.id.main_diary == destination2.getId()) {
                navController2.navigate(R.id.nav_to_self_training, null, null);
            }
            Context context2 = TrainingPlanComponent.getViewComponent((TrainingPlanComponent) this.owner).getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "viewComponent.context");
            Intrinsics.checkNotNullParameter(context2, "context");
            Intrinsics.checkNotNullParameter("Evnt_Btn_HomeScreen_EntrenoLibre", "event");
            FirebaseAnalytics.getInstance(context2).logEvent("Evnt_Btn_HomeScreen_EntrenoLibre", null);
        } else {
            // Other branch values throw NullPointerException.
            throw null;
        }
    }
}
