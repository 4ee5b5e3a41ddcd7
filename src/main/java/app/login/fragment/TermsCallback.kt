/*
 * Dialog action listener that, when the dialog's action fires, submits the registration for the
 * fragment held by the wrapped listener.
 */
package app.login.fragment

import app.dialog.ResultDialogFragment
import com.zalnerix.login.fragment.SignUpTermsConditionsFragment

// --- Callback para el Diálogo ---
class TermsCallback(private val fragment: SignUpTermsConditionsFragment.TermsAcceptListener) : ResultDialogFragment.ActionListener {
    override fun onAction() {
        SignUpTermsConditionsFragment.submitRegistration(fragment.fragment)
    }
}
