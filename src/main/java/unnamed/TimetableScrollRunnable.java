/*
 * When run, smoothly scrolls the timetable booking list of an ElbeMexFragment to position. Kind 0
 * also clears the fragment's selected action afterwards; kind 1 only scrolls.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.action.ElbeMexFragment;

import com.proyecto.olympictraining.R;

public final class TimetableScrollRunnable implements Runnable {
    public final int kind;
    public final int position;
    public final Object fragment;

    public TimetableScrollRunnable(int kind, int position, Object fragment) {
        this.kind = kind;
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // requireView throws IllegalStateException once the fragment has no view. A missing
            // list skips the scroll and, for kind 0, leaves the selected action unchanged.
            if (((ElbeMexFragment) fragment).requireView().findViewById(R.id.rv_timetable_booking_list) != null) {
                ((RecyclerView) ((ElbeMexFragment) fragment).requireView().findViewById(R.id.rv_timetable_booking_list)).smoothScrollToPosition(this.position);
                ((ElbeMexFragment) fragment).setSelectedAction(null);
            }
        } else if (kind == 1) {
            if (((ElbeMexFragment) fragment).requireView().findViewById(R.id.rv_timetable_booking_list) != null) {
                ((RecyclerView) ((ElbeMexFragment) fragment).requireView().findViewById(R.id.rv_timetable_booking_list)).smoothScrollToPosition(this.position);
            }
        } else {
            // Any other kind throws NullPointerException.
            throw null;
        }
    }
}
