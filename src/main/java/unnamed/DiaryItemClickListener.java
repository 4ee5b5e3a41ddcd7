/*
 * Handles taps on a diary entry by navigating with the owner's NavController and data from the
 * DiaryActivityDataItem. Branch 0 opens timetable booking with the item id and its reformatted
 * date, branch 1 opens booking detail with a cancel-appointment BookingAction, and branch 2 sends
 * a similar action to the external activity screen. Each branch navigates only when a current
 * destination exists and declares the matching action; otherwise the tap does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.proyecto.olympictraining.R;
import com.zalnerix.common.entities.api.home.DiaryActivityDataItem;
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction;
import com.zalnerix.common.entities.uimodel.elbemex.BookingActionType;
import com.zalnerix.common.entities.uimodel.elbemex.ElbeMexAction;

import app.adapter.BookingNavHost;
import app.diary.polls.ExternalActivityNavDirections;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import kotlin.jvm.internal.Intrinsics;

public final class DiaryItemClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; owner must be a BookingNavHost and item a
     * DiaryActivityDataItem, or the casts fail with ClassCastException on click.
     */
    public final int branch;
    public final Object owner;
    public final Object item;

    public DiaryItemClickListener(int type, Object owner, Object item) {
        this.branch = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            NavController navController = ((BookingNavHost) this.owner).getNavController();
            int id = ((DiaryActivityDataItem) this.item).getId();
            String date = ((DiaryActivityDataItem) this.item).getDate();
            // Converts the item's ISO timestamp into day/month/year
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String formattedDate;
            try {
                // Both formatters use the default time zone and locale, so the calendar day is
                // kept as written; the parser reads from the start of the string and may ignore
                // trailing text.
                formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(parser.parse(date));
            } catch (ParseException e) {
                // A malformed date leaves onClick as the original ParseException, before any
                // navigation happens.
                throw rethrow(e);
            }
            ElbeMexAction elbeMexAction = new ElbeMexAction(id, formattedDate);
            // Throws if the controller is null; the checks below act as a guarded navigate that
            // does nothing without a current destination or without the action on it.
            Intrinsics.checkNotNullParameter(navController, "$this$safeNavigate");
            NavDestination destination = navController.getCurrentDestination();
            if (destination != null) {
                NavAction action = destination.getAction(R.id.action_main_diary_to_nav_to_timetable_booking);
                if (action != null) {
                    Bundle args = new Bundle();
                    // ElbeMexAction goes into the bundle as Parcelable if it is one, else as
                    // Serializable; if it is neither, the bundle stays empty and navigation still
                    // runs.
                    if (Parcelable.class.isAssignableFrom(ElbeMexAction.class)) {
                        args.putParcelable("elbeMexAction", elbeMexAction);
                    } else if (Serializable.class.isAssignableFrom(ElbeMexAction.class)) {
                        args.putSerializable("elbeMexAction", (Serializable) (Object) elbeMexAction);
                    }
                    navController.navigate(R.id.action_main_diary_to_nav_to_timetable_booking, args, null);
                }
            }
        } else if (i == 1) {
            // Branch 1 opens booking detail to cancel the appointment.
            BookingAction bookingAction = new BookingAction(((DiaryActivityDataItem) this.item).getId(), null, ((DiaryActivityDataItem) this.item).getIdAction(), ((DiaryActivityDataItem) this.item).getName(), null, BookingActionType.CANCEL_APPOINTMENT, null, ((DiaryActivityDataItem) this.item).getDuration());
            // This action fills only id, action id, name, type and duration; the other three slots
            // are null.
            NavController navController2 = ((BookingNavHost) this.owner).getNavController();
            Intrinsics.checkNotNullParameter(navController2, "$this$safeNavigate");
            NavDestination destination2 = navController2.getCurrentDestination();
            if (destination2 != null) {
                NavAction action2 = destination2.getAction(R.id.action_to_booking_detail_fragment);
                if (action2 != null) {
                    Bundle args2 = new Bundle();
                    if (Parcelable.class.isAssignableFrom(BookingAction.class)) {
                        args2.putParcelable("bookingAction", bookingAction);
                    } else if (Serializable.class.isAssignableFrom(BookingAction.class)) {
                        args2.putSerializable("bookingAction", (Serializable) (Object) bookingAction);
                    }
                    // Navigates by action id with the bundle and no NavOptions, under the same
                    // guard as branch 0.
                    navController2.navigate(R.id.action_to_booking_detail_fragment, args2, null);
                }
            }
        } else if (i == 2) {
            // Branch 2 differs from branch 1 by passing the image URL, and it opens the external
            // activity screen.
            BookingAction bookingAction2 = new BookingAction(((DiaryActivityDataItem) this.item).getId(), null, ((DiaryActivityDataItem) this.item).getIdAction(), ((DiaryActivityDataItem) this.item).getName(), null, BookingActionType.CANCEL_APPOINTMENT, ((DiaryActivityDataItem) this.item).getUrlImage(), ((DiaryActivityDataItem) this.item).getDuration());
            NavController navController3 = ((BookingNavHost) this.owner).getNavController();
            // The directions object carries the BookingAction itself, so only the action's
            // presence on the current destination is checked before navigating.
            ExternalActivityNavDirections externalAction = new ExternalActivityNavDirections(bookingAction2);
            Intrinsics.checkNotNullParameter(navController3, "$this$safeNavigate");
            Intrinsics.checkNotNullParameter(externalAction, "direction");
            NavDestination destination3 = navController3.getCurrentDestination();
            if (destination3 != null && destination3.getAction(R.id.action_to_nav_to_external_activity) != null) {
                navController3.navigate(externalAction);
            }
        } else {
            // Branch values other than 0, 1 and 2 throw NullPointerException.
            throw null;
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the erased cast does nothing at
        // run time, so the checked exception is thrown as is; the RuntimeException return type
        // only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
