package app.login.fragment

import android.widget.Button
import android.widget.CompoundButton
import com.proyecto.olympictraining.R
import com.zalnerix.login.fragment.SignUpTermsConditionsFragment

// --- Habilita el botón de crear cuenta según el estado marcado ---
class TermsCheckedListener(private val fragment: SignUpTermsConditionsFragment) : CompoundButton.OnCheckedChangeListener {
    /**
     * The create-account button is enabled only while the box is checked. Unchecking it disables
     * the button again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // This lookup goes through the fragment's view, so it only works while the
        // fragment's view exists.
        val btnCreateAccount = fragment.requireView().findViewById(R.id.btn_create_account) as Button
        btnCreateAccount.isEnabled = isChecked
    }
}
