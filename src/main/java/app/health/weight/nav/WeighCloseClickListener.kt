/*
 * Closes the activity hosting the given WeighFragment on click, and does nothing while no activity
 * is attached.
 */
package app.health.weight.nav

import android.view.View
import com.zalnerix.health.ui.fragments.WeighFragment

class WeighCloseClickListener(
    val weighFragment: WeighFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        weighFragment.activity?.finish()
    }
}
