/*
 * Click listener that presses back on the detail fragment's activity and does nothing while the
 * fragment has no activity.
 */
package app.induction.booking.args

import android.view.View
import com.zalnerix.inductionassistant.ui.fragments.InductionBookingDetailFragment

internal class BackClickListener(private val fragment: InductionBookingDetailFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {
        fragment.activity?.onBackPressed()
    }
}
