package app.login.fragment

import android.view.View
import com.zalnerix.login.fragment.SignUpTermsConditionsFragment

// --- Listener que envía el registro al pulsar ---
class TermsClickListener(private val fragment: SignUpTermsConditionsFragment) : View.OnClickListener {
    /**
     * The click is handed to the fragment's static submit path, so the button and the dialog both
     * submit the same way.
     */
    override fun onClick(v: View?) {
        SignUpTermsConditionsFragment.submitRegistration(fragment)
    }
}
