/*
 * Shows the legal-terms step of login, fills the general terms text with a link to the centre's
 * public URL, and routes the user on once acceptance is reported. onViewCreated wires the header,
 * back arrow, switch and accept button, then subscribes three observers to the view model and
 * seeds errorMessage with the URL so the linked text is built at once. A value on lopdAccepted
 * either picks a LoginDestination and writes it to uiState, which screenObserver turns into
 * navigation, or opens an error dialog. The observers are removed again in onDestroyView.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.dialog.ResultDialogFragment
import app.common.format.AnnotatedLinkHelper
import app.common.format.AutoDismisser
import app.login.destination.LoginDestination
import app.login.fragment.TermsAcceptClickListener
import app.login.fragment.TermsButtonToggleListener
import app.login.viewmodel.TermsConditionsViewModel
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsConditionsFragment : Fragment() {
    val viewModel: TermsConditionsViewModel by viewModel()
    /**
     * Stays null until onViewCreated runs, so the ?. call in acceptanceObserver does nothing
     * before then.
     */
    var loadingDialog: AutoDismisser? = null
    /**
     * Assigned in onViewCreated before uiState is observed, since screenObserver reads it on every
     * destination.
     */
    private lateinit var navController: NavController

    /**
     * Runs on each value of lopdAccepted: it first hides the loading dialog, then on true chooses
     * where to go and on false shows an error dialog.
     */
    private val acceptanceObserver = Observer<Boolean> { isLopdAccepted ->
        loadingDialog?.dismissIfVisible()
        if (isLopdAccepted) {
            // The permission is read from the repository twice; INDUCTION is chosen only when
            // onboarding is active and not yet answered, so active true with answered false gives
            // INDUCTION and any other pair gives HOME.
            if (!viewModel.settingsRepository.getMemberPermission().isAnsweredOnBoarding
                && viewModel.settingsRepository.getMemberPermission().isActiveOnBoarding
            )
                // Writing uiState here triggers screenObserver, so navigation itself happens only
                // in that observer.
                viewModel.uiState.value = LoginDestination.INDUCTION
            else
                viewModel.uiState.value = LoginDestination.HOME
        }else{
            val errorOptions= ResultData(
                title = getString(R.string.txt_ops),
                subtitle = getString(R.string.txt_something_didnt_go_well),
                type = TypeResultScreen.DOUBLE_TEXT,
                text1 = getString(R.string.msg_remember_connection_status),
                textButton1 = getString(R.string.btn_txt_try_again),
                level = LevelResultScreen.ERROR,
            )
            // Shown in the child fragment manager with an empty tag; no button listener is passed
            // in the ResultData.
            ResultDialogFragment.newInstance(errorOptions)
                .show(childFragmentManager, "")
        }
    }

    // Fills the general terms message, linking the "terms_conditions" part to the given URL
    private val generalMessageObserver = Observer<String> { msg ->
        requireView().findViewById<AppCompatTextView>(R.id.text_terms_conditions_general_message).apply {
            AnnotatedLinkHelper.applyLinkSpan(
                this, R.string.txt_terms_conditions_message_general, "terms_conditions", msg
            )
        }
    }

    /**
     * A null value and any destination other than INDUCTION and HOME are ignored.
     */
    private val screenObserver = Observer<LoginDestination?> { destination ->
        if (destination != null) {
            when (destination) {
                LoginDestination.INDUCTION -> {
                    // The action is looked up on the current destination first, because navigate
                    // throws when the current destination does not define it, for example when a
                    // repeated value arrives after leaving this screen.
                    if (navController.currentDestination?.getAction(R.id.action_termsConditionsFragment_to_inductionForm) != null)
                        navController.navigate(R.id.action_termsConditionsFragment_to_inductionForm)
                }
                LoginDestination.HOME -> {
                    if (navController.currentDestination?.getAction(R.id.action_termsConditionsFragment_to_homeActivity) != null)
                        navController.navigate(R.id.action_termsConditionsFragment_to_homeActivity)
                    // The hosting activity is finished even when the action lookup fails and no
                    // navigation took place.
                    activity?.finish()
                }
                else -> {}
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_terms_conditions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        loadingDialog = AutoDismisser(childFragmentManager, 20L)

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<TextView>(R.id.header_title_double_text).text = getString(R.string.txt_now)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
            getString(R.string.txt_legal_roll)

        // errorMessage carries the URL string here; each value rebuilds the linked general
        // message.
        viewModel.errorMessage.observe(viewLifecycleOwner, generalMessageObserver)
        viewModel.lopdAccepted.observe(viewLifecycleOwner, acceptanceObserver)
        viewModel.uiState.observe(viewLifecycleOwner, screenObserver)
        requireView().findViewById<SwitchCompat>(R.id.switch_terms_conditions_general)
            .setOnCheckedChangeListener(TermsButtonToggleListener(this))
        view.findViewById<Button>(R.id.button_terms_conditions)
            .setOnClickListener(TermsAcceptClickListener(this))
        
        // Set after the observers are attached, so generalMessageObserver fires with this URL
        // straight away.
        viewModel.errorMessage.value = viewModel.settingsRepository.getCenterSettingAndPermission().centerSetting.publicLOPDUrl
    }

    /**
     * Each observer is detached by hand before the view is torn down, in addition to the view
     * lifecycle binding used when observing.
     */
    override fun onDestroyView() {
        viewModel.lopdAccepted.removeObserver(acceptanceObserver)
        viewModel.errorMessage.removeObserver(generalMessageObserver)
        viewModel.uiState.removeObserver(screenObserver)
        super.onDestroyView()
    }
}
