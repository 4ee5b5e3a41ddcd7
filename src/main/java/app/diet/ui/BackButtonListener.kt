/*
 * Turns a click into a back press on the fragment's activity, if attached.
 */
package app.diet.ui

import android.view.View
import com.zalnerix.diet.ui.fragments.DietFragment

class BackButtonListener(private val fragment: DietFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
