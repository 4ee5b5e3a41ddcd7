/*
 * Opens the DrabeTraFragment selector dialog over MainCenterFragment on click and wires its two
 * callbacks back to the fragment: a selected center reloads the fragment's data, and back leaves
 * for the QR screen.
 */
package app.center.ui.actions

import android.view.View
import app.drabetra.ui.DrabeTraFragment
import com.proyecto.olympictraining.R
import com.zalnerix.center.ui.MainCenterFragment

internal class CenterSelectClickListener(private val fragment: MainCenterFragment): View.OnClickListener {
    override fun onClick(view: View) {
        val listener = object : DrabeTraFragment.SelectorListener {
            override fun onCenterSelected() {
                fragment.refreshData()
            }

            override fun onBackClicked() {
                val nav = MainCenterFragment.getNavController(fragment)
                // Navigates only while main_center is the current destination, so the nav_to_qr
                // action is not fired from another destination.
                if (R.id.main_center == nav.currentDestination?.id) {
                    nav.navigate(R.id.nav_to_qr, null, null)
                }
            }
        }
        val drabeTra = DrabeTraFragment()
        drabeTra.listener = listener
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        drabeTra.show(fragment.childFragmentManager, "SELECT CENTER")
    }
}
