/*
 * Shows a switch for the member's onboarding assistant setting, starting from the value in the
 * settings repository's member permission. Flipping the switch shows a loading dialog and asks the
 * view model to change the setting. The view model's configChangedLiveData then dismisses the
 * dialog. On true it re-syncs the switch with the stored value; on false it flips the switch back
 * and shows an error toast. The revertingSwitch flag is shared by the observer and the switch
 * listener, so flipping the switch back does not send another change request.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.common.format.AutoDismisser
import app.settings.viewmodel.AssistantConfigViewModel
import com.proyecto.olympictraining.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AssistantConfigFragment : Fragment() {

    var loadingDialog: AutoDismisser? = null

    /**
     * True only while the observer flips the switch back, so the checked-change listener returns
     * early instead of sending a new request.
     */
    private var revertingSwitch = false

    val viewModel: AssistantConfigViewModel by viewModel()

    val activeOnBoardingObserver = Observer<Boolean> { changedConfig ->
        loadingDialog?.dismissIfVisible()
        if (changedConfig) {
            // On success the switch is set from the repository's value, not left as the user
            // flipped it.
            val state = viewModel.settingsRepository.getMemberPermission().isActiveOnBoarding
            requireView().findViewById<SwitchCompat>(R.id.switch_assistant_config).isChecked = state
        } else {
            revertingSwitch = true
            requireView().findViewById<SwitchCompat>(R.id.switch_assistant_config).isChecked = !requireView().findViewById<SwitchCompat>(R.id.switch_assistant_config).isChecked
            revertingSwitch = false
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
/* resource = */ R.layout.fragment_assistant_config,
/* root = */ container,
/* attachToRoot = */ false
)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }
        loadingDialog = AutoDismisser(childFragmentManager, 5L)
        viewModel.configChangedLiveData.observe(viewLifecycleOwner, activeOnBoardingObserver)
        view.findViewById<SwitchCompat>(R.id.switch_assistant_config).apply {
            // This runs before the listener is attached in the next statement, so setting the
            // stored value here sends no change request.
            isChecked = viewModel.settingsRepository.getMemberPermission().isActiveOnBoarding
        }
        view.findViewById<SwitchCompat>(R.id.switch_assistant_config).setOnCheckedChangeListener {
            _, isChecked ->
                if (revertingSwitch) return@setOnCheckedChangeListener
                loadingDialog?.showWithTimeout()
                viewModel.changeAssistantConfig(isChecked)
        }
    }

    override fun onDestroyView() {
        // The observer is a fragment field, so it is detached together with the view it writes to.
        viewModel.configChangedLiveData.removeObserver(activeOnBoardingObserver)
        super.onDestroyView()
    }
}
