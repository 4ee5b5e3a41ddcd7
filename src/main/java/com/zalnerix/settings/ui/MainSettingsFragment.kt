/*
 * Builds the main settings screen. Each row navigates through the NavController to a sub-screen,
 * opens a center-provided URL in a browser, or starts sign-off, and some taps are logged to
 * Firebase Analytics first. The assistant config, Google Fit unlink and scale config rows are
 * shown according to the view model's center permissions or the Fit permission check. Sign-off
 * runs through the view model: the click shows the loading dialog and calls signOff. The
 * signOffResult LiveData then drives logoutResultObserver, which dismisses the dialog and either
 * broadcasts and goes to login or shows an error dialog.
 */
package com.zalnerix.settings.ui

import app.utils.launchIntentUrl
import app.utils.safeNavigate
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.dialog.ResultDialogFragment
import app.common.format.AutoDismisser
import app.common.format.FitnessHelper
import app.settings.viewmodel.SettingsViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.settings.component.ButtonSettings
import com.google.android.gms.auth.api.signin.GoogleSignIn
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainSettingsFragment : Fragment() {
    /**
     * Assigned first thing in onViewCreated, before any listener or the logout observer that uses
     * it can fire.
     */
    private lateinit var navController: NavController
    /**
     * Koin view model created on first access to value; it supplies the version name, the settings
     * repository and the sign-off flow used throughout the screen.
     */
    private val viewModelLazy = viewModel<SettingsViewModel>()
    /**
     * Stays null until the end of onViewCreated; the sign-off click and the observer use safe
     * calls, so a missing dialog is skipped rather than failing.
     */
    private var loadingDialog: AutoDismisser? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_settings, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        navController = view.findNavController()
        view.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener { activity?.onBackPressed() }
        //UI
        view.findViewById<TextView>(R.id.tv_app_version_settings).text = getString(
            R.string.txt_settings_version,
            viewModelLazy.value.getVersionName()
        )

        view.findViewById<ButtonSettings>(R.id.settings_delete_account)
            .setOnClickListener {
                // The analytics event, with no parameters, is logged before navigating, so it is
                // recorded even if safeNavigate does not move.
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("Evnt_Btn_UserScreen_CancelAccount", null)
                navController.safeNavigate(
                    R.id.action_deleteAccountSettingsFragment,
                    bundle = Bundle()
                )
            }

        view.findViewById<ButtonSettings>(R.id.settings_privacy_policy)
            .setOnClickListener {
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("Evnt_Btn_UserScreen_PrivacyPolicy", null)
                val context = requireContext()
                // Read on each tap rather than once at view creation, so the center setting
                // current at click time is used.
                val url =
                    viewModelLazy.value.settingsRepository.getCenterSettingAndPermission().centerSetting.publicLOPDUrl

                // A null URL is replaced by an empty string, and any exception from launching the
                // intent is caught and reported with the browser-not-found toast instead of
                // propagating.
                try {
                    context.launchIntentUrl(url ?: "")
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.txt_url_browser_not_found),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        view.findViewById<ButtonSettings>(R.id.settings_terms_of_use)
            .setOnClickListener {
                navController.safeNavigate(
                    R.id.action_termsOfUseSettingsFragment,
                    bundle = Bundle()
                )
            }

        view.findViewById<ButtonSettings>(R.id.settings_data_download)
            .setOnClickListener {
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("Evnt_Btn_UserScreen_DownloadMyData", null)
                navController.safeNavigate(
                    R.id.action_dataDownloadSettingsFragment,
                    bundle = Bundle()
                )
            }

        view.findViewById<ButtonSettings>(R.id.settings_notification_notice)
            .setOnClickListener {
                navController.safeNavigate(
                    R.id.action_notificationNoticesSettingsFragment,
                    bundle = Bundle()
                )
            }

        view.findViewById<ButtonSettings>(R.id.settings_access_information)
            .setOnClickListener {
                navController.safeNavigate(
                    R.id.action_dataAccessSettingsFragment,
                    bundle = Bundle()
                )
            }

        view.findViewById<ButtonSettings>(R.id.settings_personal_information)
            .setOnClickListener {
                navController.safeNavigate(
                    R.id.action_personalInformationSettingsFragment,
                    bundle = Bundle()
                )
            }

        view.findViewById<ButtonSettings>(R.id.settings_change_language)
            .setOnClickListener {
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("Evnt_Btn_UserScreen_ChangeMyData", null)
                navController.safeNavigate(
                    R.id.action_changeLanguageFragment,
                    bundle = Bundle()
                )
            }

        //Assistant Config
        val isActiveOnBoarding =
            viewModelLazy.value.settingsRepository.getCenterSettingAndPermission().centerPermission.isActiveOnBoarding

        // The onboarding permission is read once when the view is created; the row gets a click
        // listener only in the visible case.
        if (isActiveOnBoarding) {
            view.findViewById<ButtonSettings>(R.id.settings_assistant_config)
                .visibility = View.VISIBLE

            view.findViewById<ButtonSettings>(R.id.settings_assistant_config)
                .setOnClickListener {
                    navController.safeNavigate(
                        R.id.action_assistantConfigFragment,
                        bundle = Bundle()
                    )
                }
        } else {
            view.findViewById<ButtonSettings>(R.id.settings_assistant_config)
                .visibility = View.GONE
        }
        //End Assistant Config

        view.findViewById<ButtonSettings>(R.id.settings_frecuent_questions)
            .setOnClickListener {
                val context = requireContext()
                val url =
                    viewModelLazy.value.settingsRepository.getCenterSettingAndPermission().centerSetting.publicFAQUrl

                // Same null handling and toast fallback as the privacy policy row, but using the
                // FAQ URL.
                try {
                    context.launchIntentUrl(url ?: "")
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.txt_url_browser_not_found),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        view.findViewById<ButtonSettings>(R.id.settings_sign_off)
            .setOnClickListener {
                // The dialog is shown before signOff so it covers the wait; logoutResultObserver
                // dismisses it when the result arrives.
                loadingDialog?.showWithTimeout()
                FirebaseAnalytics.getInstance(requireContext()).logEvent("cerrar_sesion", null)
                viewModelLazy.value.signOff()
            }

        // The unlink row is set up only when the signed-in account already holds the fitness
        // options; otherwise its visibility and listener are left as the layout defines them.
        val signedAccount = FitnessHelper(this).signedInAccount
        if (GoogleSignIn.hasPermissions(signedAccount, FitnessHelper.fitnessOptions)) {
            view.findViewById<ButtonSettings>(R.id.settings_unlink_google_fit)
                .setOnClickListener {
                    context?.let { ctx ->
                        FitnessHelper.unlink(ctx)

                        // The row is hidden right after unlinking so it cannot be tapped again;
                        // because ctx comes from context?.let, nothing happens if the fragment is
                        // no longer attached.
                        view.findViewById<ButtonSettings>(R.id.settings_unlink_google_fit).visibility = View.GONE

                        Toast.makeText(
                            ctx,
                            R.string.txt_unlink_google_fit_success,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            view.findViewById<ButtonSettings>(R.id.settings_unlink_google_fit)
                .visibility = View.VISIBLE
        }

        // Antropometric Device
        if (viewModelLazy.value.settingsRepository.getCenterSettingAndPermission().centerPermission.isActiveBtScale) {
            // There is no else branch here, so when the scale permission is off the row keeps
            // whatever visibility the layout gives it.
            view.findViewById<ButtonSettings>(R.id.settings_bascule_config)
                .visibility = View.VISIBLE
            view.findViewById<ButtonSettings>(R.id.settings_bascule_config)
                .setOnClickListener {
                    navController.safeNavigate(
                        R.id.action_basculeConfigFragment,
                        bundle = Bundle()
                    )
                }
        }

        // Created only after all listeners are wired and shown through childFragmentManager; a
        // sign-off tap before this line would find loadingDialog null and skip showing it.
        loadingDialog = AutoDismisser(childFragmentManager, 20L)
        // Bound to viewLifecycleOwner, so results are delivered only while this view is alive.
        viewModelLazy.value.signOffResult.observe(viewLifecycleOwner, logoutResultObserver)
    }

    override fun onDestroyView() {
        // Removes the same instance passed to observe; logoutResultObserver is a single property
        // value, so the removal matches the registration.
        viewModelLazy.value.signOffResult.removeObserver(logoutResultObserver)
        super.onDestroyView()
    }

    /**
     * Declared after the lifecycle methods but initialized at construction, so it already exists
     * when onViewCreated registers it. A true value broadcasts and navigates to login, while false
     * shows an error dialog.
     */
    private val logoutResultObserver = Observer<Boolean> {
        loadingDialog?.dismissIfVisible()
        if (it) {

            // The broadcast is sent before navigating, and only while the fragment still has an
            // activity.
            activity?.sendBroadcast(Intent("com.Zaltalin.TgApp.SIGN_OFF"))

            navController.safeNavigate(R.id.action_navigate_login)
        } else {
            // The error screen uses the double-text layout at error level, with an empty first
            // text line, a fixed second line and a try-again button label.
            val data = ResultData().apply {
                title = getString(R.string.txt_ops)
                subtitle = getString(R.string.txt_something_didnt_go_well)
                text1 = ""
                text2 = getString(R.string.txt_password_update_error_message_2)
                textButton1 = getString(R.string.btn_txt_try_again)
                type =
                    TypeResultScreen.DOUBLE_TEXT
                level =
                    LevelResultScreen.ERROR
            }
            // Shown in the child fragment manager under the RESULT_LOGOUT tag.
            ResultDialogFragment.newInstance(data)
                .show(childFragmentManager, "RESULT_LOGOUT")
        }
    }
}
