/*
 * Handles the accept button on the terms screen. It shows the loading dialog, reads both switches,
 * and hands their states to SendResultJob in the view model's scope, so the work is tied to the
 * view model rather than to the click.
 */
package app.login.fragment

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.viewModelScope
import app.login.viewmodel.SendResultJob
import com.proyecto.olympictraining.R
import com.zalnerix.login.fragment.TermsConditionsFragment
import kotlinx.coroutines.launch

class TermsAcceptClickListener(
    private val fragment: TermsConditionsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.loadingDialog?.showWithTimeout()
        fragment.viewModel.run {
            // Both switches are read at click time, on the main thread, before the coroutine
            // starts; requireView throws if the fragment has no view.
            val isAcceptLOPD =
                fragment.requireView().findViewById<SwitchCompat>(R.id.switch_terms_conditions_general).isChecked
            val isTermsPush =
                fragment.requireView().findViewById<SwitchCompat>(R.id.switch_terms_conditions_push_email).isChecked

            viewModelScope.launch {
                // Mind the argument order: the push/email switch comes first, then the general
                // terms switch.
                SendResultJob(this@run, isTermsPush, isAcceptLOPD).run(this)
            }
        }
    }
}
