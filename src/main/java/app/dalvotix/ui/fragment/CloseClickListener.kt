/*
 * Finishes the whole hosting activity, not just the fragment, and does nothing once the fragment
 * is detached and activity is null.
 */
package app.dalvotix.ui.fragment

import android.view.View
import com.zalnerix.dalvotix.ui.fragment.DalvoTixFragment

class CloseClickListener(private val fragment: DalvoTixFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.activity?.finish()
    }
}
