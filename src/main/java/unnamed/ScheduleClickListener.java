/*
 * Forwards a reserve (branch 0) or cancel-booking (branch 1) tap on a schedule row to a
 * BookingListener, passing the Schedule and the row position captured when the listener was built.
 */
package unnamed;

import android.view.View;

import com.zalnerix.common.entities.api.booking.Schedule;

import app.timetable.listener.BookingListener;

public final class ScheduleClickListener implements View.OnClickListener {
    public final int branch;
    /**
     * Captured at construction, so it stays the position at bind time even if the list changes
     * later.
     */
    public final int position;
    public final Object owner;
    public final Object schedule;

    public ScheduleClickListener(int type, int position, Object owner, Object item) {
        this.branch = type;
        this.position = position;
        this.owner = owner;
        this.schedule = item;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            ((BookingListener) this.owner).onReserveClick((Schedule) this.schedule, this.position, null);
        } else if (i == 1) {
            ((BookingListener) this.owner).onCancelBookingClick((Schedule) this.schedule, this.position);
        } else {
            throw null;
        }
    }
}
