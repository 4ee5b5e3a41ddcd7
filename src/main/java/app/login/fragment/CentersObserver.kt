/*
 * Turns the list of registrable centers delivered to the sign-up screen into the state of its
 * center picker. A missing or empty list shows a generic error and only hides the spinner. With
 * several centers the picker field gets a selector click handler. With exactly one, that center is
 * preselected. In both of those cases the form is then revealed.
 */
package app.login.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.centers.CentersToRegister

class CentersObserver(
    val fragment: SignUpFragment
) : Observer<Any?> {

    override fun onChanged(centersToRegister: Any?) {
        // A null value stays null; a value of any other type throws ClassCastException.
        val centers = centersToRegister as CentersToRegister?

        if (centers.isNullOrEmpty()) {
            Toast.makeText(
                fragment.requireContext(),
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
            // The content frame is not made visible on this path, so the form stays hidden after
            // the error.
            fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        } else {
            if (centers.size > 1) {
                fragment.requireView().findViewById<TextInputEditText>(R.id.spinner_sign_up).setOnClickListener(
                    CenterSelectorClickListener(
                        this, centers
                    )
                )
            } else {
                // Only one center: select it and hide the selector
                fragment.requireView().findViewById<TextInputLayout>(R.id.spinner_sign_up_dropdown).visibility = View.GONE
                fragment.selectedCenter = centers[0]
            }

            fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.frame_content).visibility = View.VISIBLE
        }
    }
}
