/*
 * Click handler that opens a CenterSelectorFragment dialog filled with the given centers. When a
 * center is picked, it stores that center on the sign-up fragment reached through CentersObserver,
 * writes the center's name into the center field and refreshes the next button. The callback reads
 * fragmentRef.fragment when the pick arrives, so it acts on whatever fragment the holder points to
 * at that moment.
 */
package app.login.fragment

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.centers.CentersToRegister
import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem
import app.signup.centerselector.CenterSelectorFragment
import app.signup.centerselector.CenterSelectionCallback

/**
 * Opens the center picker and puts the chosen center into the sign-up form.
 */
class CenterSelectorClickListener(private val fragmentRef: CentersObserver, centers: CentersToRegister) : View.OnClickListener {
    private val centers = centers
    override fun onClick(v: View?) {


        val listener = object : CenterSelectionCallback {
            override fun onCenterSelected(center: CentersToRegisterItem?) {
                val fragment = fragmentRef.fragment
                fragment.selectedCenter = center
                // A null center passes null to setText, which leaves the field empty, while
                // selectedCenter is also set to null.
                fragment.requireView().findViewById<TextInputEditText>(R.id.spinner_sign_up).setText(center?.name)
                fragmentRef.fragment.requireView().findViewById<TextInputEditText>(R.id.spinner_sign_up).clearFocus()
                fragmentRef.fragment.updateNextButtonState(fragmentRef.fragment)

            }
        }
        val centerSelectorFragment = CenterSelectorFragment()
        centerSelectorFragment.centers.addAll(centers)
        centerSelectorFragment.listener = listener
        // The dialog is added to the sign-up fragment's child fragment manager under a fixed tag,
        // so it belongs to that fragment.
        centerSelectorFragment.show(
                fragmentRef.fragment.childFragmentManager,
                "SIGN_UP_SELECTOR_CENTER"
        )
    }
}
