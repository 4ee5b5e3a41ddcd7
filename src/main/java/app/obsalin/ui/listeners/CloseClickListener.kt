/*
 * Click handler that finishes the fragment's host activity, and does nothing when the fragment is
 * detached.
 */
package app.obsalin.ui.listeners

import android.view.View
import com.zalnerix.obsalin.ui.fragment.ObsaLinFragment

class CloseClickListener(private val fragment: ObsaLinFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.activity?.finish()
    }
}
