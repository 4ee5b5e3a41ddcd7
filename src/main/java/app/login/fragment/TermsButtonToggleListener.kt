/*
 * Keeps the terms accept button enabled only while the switch this listener is attached to is on.
 */
package app.login.fragment

import android.widget.Button
import android.widget.CompoundButton
import com.proyecto.olympictraining.R
import com.zalnerix.login.fragment.TermsConditionsFragment

class TermsButtonToggleListener(
    private val fragment: TermsConditionsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {        
        // The button is looked up again on each toggle; requireView throws if the fragment's view
        // is gone.
        val btnTerms: Button = fragment.requireView().findViewById(R.id.button_terms_conditions)
        btnTerms.isEnabled = isChecked
    }
}
