/*
 * Dialog action that logs the schedule-meeting analytics event and then presses back on the detail
 * fragment's activity.
 */
package app.induction.booking.args

import app.dialog.ResultDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalnerix.inductionassistant.ui.fragments.InductionBookingDetailFragment

internal class ScheduleMeetingListener(
    private val owner: InductionBookingDetailFragment
) : ResultDialogFragment.ActionListener {
    override fun onAction() {
        // requireContext throws when the fragment is detached, before any back press happens.
        FirebaseAnalytics.getInstance(owner.requireContext()).logEvent("Evnt_Btn_ScheduleMeeting", null)
        owner.activity?.onBackPressed()
    }
}
