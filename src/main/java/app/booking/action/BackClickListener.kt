/*
 * Routes a view click to the host activity's back press, and does nothing when there is no
 * activity.
 */
package app.booking.action

import android.view.View
import com.zalnerix.elbemex.ui.fragment.MainElbeMexFragment

class BackClickListener(val fragment: MainElbeMexFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }
}
