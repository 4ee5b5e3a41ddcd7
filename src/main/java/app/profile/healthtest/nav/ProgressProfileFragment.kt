/*
 * Builds a profile tab from three view-model LiveData streams: a dynamic list of progress options,
 * the last weighing (weight, fat and muscle), and daily fitness readings. onViewCreated binds the
 * observers to the view lifecycle and starts the options request. Each onResume checks fitness
 * permissions. It then either reads fit data or shows the link-to-health button, and it always
 * requests the last weight. The link button opens a permission dialog whose success fills the
 * fitness item headings and registers a device id when none is stored. The register-weight button
 * navigates or explains itself depending on a member permission.
 */
package app.profile.healthtest.nav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.common.util.formatDouble
import app.dialog.DialogConfirmationDataSingleButton
import app.dialog.DialogConfirmationSingleButtonFragment
import app.dialog.SingleButtonListener
import app.common.format.FitnessHelper
import app.fit.ui.FitPermissionDialog
import app.profile.progress.HealthPermissionJob
import app.profile.progress.LastWeightJob
import app.profile.progress.ProfileProgressViewModel
import app.profile.progress.RegisterDeviceIdJob
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.home.CurrentWeightData
import com.zalnerix.common.entities.uimodel.profile.AppFitData
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileData
import kotlinx.android.synthetic.main.fragment_tab_progress_profile.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgressProfileFragment : Fragment() {

    /**
     * Resolved lazily through Koin on first access; every observer, click handler and job below
     * reads its repositories and LiveData through it.
     */
    private val viewModel: ProfileProgressViewModel by viewModel()
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    companion object {
        /**
         * Used as a zero threshold: numeric fitness values are shown only when strictly greater
         * than it.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Each emission inflates one option row per entry and appends it to the container, after any
     * rows already there; a null list adds nothing.
     */
    private val progressProfileObserver = Observer<ProgressProfileData> { profileData ->
        profileData.listOptionsProgress?.forEach {
            // Inflated without a parent so that addView below is the only attachment.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_option_profile, null, false)
            itemView.findViewById<TextView>(R.id.tv_name_option).apply {
                // A non-null name wins; otherwise the label comes from the option type's string
                // resource.
                it.name?.let { title -> text = title } ?: run { text = getString(it.type.resourceName) }
            }
            itemView.findViewById<ImageView>(R.id.iv_icon_option).setImageResource(it.type.resourceIcon)
            itemView.findViewById<CardView>(R.id.cardview_item_option)
                .setOnClickListener(ProgressOptionClickListener(it, this))
            layout_process_profile_buttons.addView(itemView)
        }
    }

    /**
     * With data, fills the three columns with labels, units and one-decimal values, then shows the
     * history header and button. With null, only the "no data" text and the register button are
     * shown, and only when the scale permission is active. Neither branch hides views shown by an
     * earlier emission.
     */
    private val currentWeightObserver = Observer<CurrentWeightData?> { weightData ->
        weightData?.let { data ->
            view?.findViewById<View>(R.id.ly_profile_progress_last_weight)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_info_rectangle_left_top)?.text = getString(R.string.txt_weight)
            view?.findViewById<TextView>(R.id.tv_info_rectangle_left_bottom)?.text =
                viewModel.settingsRepository.getRegionalConfiguration().kilogramsText
            view?.findViewById<TextView>(R.id.tv_info_rectangle_middle_top)?.text = getString(R.string.txt_grease)
            view?.findViewById<TextView>(R.id.tv_info_rectangle_middle_bottom)?.text = "%"
            view?.findViewById<TextView>(R.id.tv_info_rectangle_right_top)?.text = getString(R.string.txt_muscle)
            view?.findViewById<TextView>(R.id.tv_info_rectangle_right_bottom)?.text =
                viewModel.settingsRepository.getRegionalConfiguration().kilogramsText
            view?.findViewById<TextView>(R.id.tv_info_rectangle_left_middle)?.text =
                data.weight.formatDouble(decimals = 1)
            view?.findViewById<TextView>(R.id.tv_info_rectangle_middle_middle)?.text =
                data.massFat.formatDouble(decimals = 1)
            view?.findViewById<TextView>(R.id.tv_info_rectangle_right_middle)?.text =
                data.massMuscle.formatDouble(decimals = 1)

            tv_weighing_history.text =
                getString(R.string.txt_data_weight_profile_progress)
            tv_weighing_history.visibility = View.VISIBLE
            btn_weighing_history.findViewById<TextView>(R.id.tv_name_option).text =
                getString(R.string.btn_txt_weighing_history)
            btn_weighing_history.findViewById<ImageView>(R.id.iv_icon_option)
                .setImageResource(R.drawable.ic_graphic)
            btn_weighing_history.visibility = View.VISIBLE
            // The register button depends on the centre's scale permission, not on whether a
            // weighing exists.
            if (viewModel.settingsRepository.getCenterSettingAndPermission().centerPermission.isActiveBtScale) {
                btn_register_new_weight.visibility = View.VISIBLE
            }
        } ?: run {
            if (viewModel.settingsRepository.getCenterSettingAndPermission().centerPermission.isActiveBtScale) {
                tv_weighing_history.text =
                    getString(R.string.txt_not_data_weight_profile_progress)
                tv_weighing_history.visibility = View.VISIBLE
                btn_register_new_weight.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A metric is shown only when present and either positive (numeric values) or non-empty and
     * not "0" (strings). A metric that fails its check keeps whatever visibility it already had.
     */
    private val appFitObserver = Observer<AppFitData> { fitData ->
        fitData?.let { data ->
            data.activeTime?.let { activeTime ->
                val activeTimeValue = activeTime.toInt()
                if (activeTimeValue > DEFAULT_INDEX) {
                    item_app_fit_active_time.findViewById<TextView>(R.id.tv_info_app_fit_subtitle)
                        .text =
                        if (activeTimeValue > 60) {
                            // Joins the hour and minute labels with a single space.
                            String.format(
                                "%s %s",
                                getString(R.string.txt_hours_text_label, activeTimeValue / 60),
                                getString(R.string.txt_minutes_text_label, activeTimeValue % 60)
                            )
                        } else {
                            getString(R.string.txt_minutes_text_label, activeTimeValue)
                        }
                    item_app_fit_active_time.visibility = View.VISIBLE
                }
            }
            data.caloriesConsumed?.let { caloriesConsumed ->
                val caloriesValue = caloriesConsumed.toInt()
                if (caloriesValue > DEFAULT_INDEX) {
                    item_app_fit_calories_consumed.findViewById<TextView>(R.id.tv_info_app_fit_subtitle)
                        .text =
                        getString(R.string.txt_total_calories, caloriesValue)
                    item_app_fit_calories_consumed.visibility = View.VISIBLE
                }
            }
            data.distanceTraveled?.let { distanceTraveled ->
                if (distanceTraveled.isNotEmpty() && distanceTraveled != "0") {
                    item_app_fit_distance_traveled.findViewById<TextView>(R.id.tv_info_app_fit_subtitle)
                        .text = distanceTraveled
                    item_app_fit_distance_traveled.visibility = View.VISIBLE
                }
            }
            data.heartRate?.let { heartRate ->
                if (heartRate.isNotEmpty() && heartRate != "0") {
                    item_app_fit_heart_rate.findViewById<TextView>(R.id.tv_info_app_fit_subtitle).text =
                        getString(R.string.txt_lpm_value, heartRate)
                    item_app_fit_heart_rate.visibility = View.VISIBLE
                }
            }
            data.steps?.let { steps ->
                val stepsValue = steps.toInt()
                if (stepsValue > DEFAULT_INDEX) {
                    item_app_fit_steps.findViewById<TextView>(R.id.tv_info_app_fit_subtitle).text =
                        getString(R.string.txt_total_steps, stepsValue)
                    item_app_fit_steps.visibility = View.VISIBLE
                }
            }
        }
        // Any emission means fitness data is reachable, so the link prompt is hidden regardless of
        // which metrics were shown.
        btn_link_to_health_app.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, not each time the view is recreated.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_progress_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requires the view to sit inside a NavHost; it is used by the register-weight branch of
        // the click handler.
        navController = Navigation.findNavController(view)
        btn_register_new_weight.findViewById<TextView>(R.id.tv_text_button_icon).text =
            getString(R.string.txt_register_new_weight)
        btn_link_to_health_app.findViewById<TextView>(R.id.tv_name_option).text =
            getString(R.string.btn_txt_link_to_health_app)
        btn_link_to_health_app.findViewById<ImageView>(R.id.iv_icon_option)
            .setImageResource(R.drawable.ic_heart)

        // Bound to viewLifecycleOwner so updates stop once the view is destroyed.
        viewModel.progressProfileLiveData.observe(viewLifecycleOwner, progressProfileObserver)
        viewModel.currentWeightLiveData.observe(viewLifecycleOwner, currentWeightObserver)
        viewModel.appFitLiveData.observe(viewLifecycleOwner, appFitObserver)

        // Routes to the item_button_with_icon branch of onItemClickListener; the link button's
        // card is wired to the same listener in onResume.
        view.findViewById<CardView>(R.id.item_button_with_icon).setOnClickListener(onItemClickListener)
        btn_weighing_history.findViewById<CardView>(R.id.cardview_item_option)
            .setOnClickListener(HealthTestClickListener(this))
        // Launched on the view model's scope, so the request outlives the view; it runs once per
        // view creation.
        viewModel.viewModelScope.launch {
            HealthPermissionJob(viewModel).requestOptionsHealthProgress()
        }
    }

    /**
     * Dispatches on the clicked view's id. cardview_item_option here is the link-to-health card,
     * because option rows and the history button set their own listeners.
     */
    private val onItemClickListener = View.OnClickListener { onClickedView ->
        when (onClickedView.id) {
            R.id.cardview_item_option -> {
                FirebaseAnalytics.getInstance(requireContext()).logEvent("Evnt_Btn_UserScreen_SynDevices", null)
                FitPermissionDialog().apply {
                    listener = object : FitPermissionDialog.Callback {
                        override fun onSuccess() {
                            populateAppFitItems()
                            val progress = this@ProgressProfileFragment.viewModel
                            // An empty stored id means no device has been registered yet, so
                            // registration happens only the first time access is granted.
                            if (progress.syncDataFitRepository.deviceIdPreference.getDeviceId().isEmpty()) {
                                progress.viewModelScope.launch {
                                    RegisterDeviceIdJob(progress).registerNewDeviceId()
                                }
                            }
                        }
                    }
                }.show(childFragmentManager, null)
            }
            R.id.item_button_with_icon -> {
                // Without the member scale permission, a single-button dialog asks the user to
                // contact the centre; accepting does nothing further.
                if (!viewModel.settingsRepository.getMemberPermission().isActiveScale) {
                    val data = DialogConfirmationDataSingleButton(
                        title = getString(R.string.txt_service_active),
                        message = getString(R.string.txt_contact_center),
                        acceptText = getString(R.string.btn_txt_it_is_understood),
                        listener = object : SingleButtonListener {
                            override fun onAccept() {}
                        }
                    )
                    val dialog = DialogConfirmationSingleButtonFragment()
                    dialog.data = data
                    dialog.show(childFragmentManager, "")
                } else {
                    val navHost = navController
                    // Navigating only from main_profile stops a repeated tap from navigating again
                    // once the weight screen is current.
                    if (navHost.currentDestination?.id == R.id.main_profile) {
                        navHost.navigate(R.id.nav_to_register_weight)
                    }
                }
            }
        }
    }

    /**
     * Sets only icons and titles; subtitles and visibility are set by appFitObserver when readings
     * arrive.
     */
    private fun populateAppFitItems() {
        item_app_fit_active_time.findViewById<ImageView>(R.id.iv_info_app_fit_icon)
            .setImageResource(R.drawable.ic_clock)
        item_app_fit_active_time.findViewById<TextView>(R.id.tv_info_app_fit_title).text =
            getString(R.string.txt_time_active)
        item_app_fit_calories_consumed.findViewById<ImageView>(R.id.iv_info_app_fit_icon)
            .setImageResource(R.drawable.ic_calories)
        item_app_fit_calories_consumed.findViewById<TextView>(R.id.tv_info_app_fit_title).text =
            getString(R.string.txt_consumed_calories)
        item_app_fit_distance_traveled.findViewById<ImageView>(R.id.iv_info_app_fit_icon)
            .setImageResource(R.drawable.ic_distance)
        item_app_fit_distance_traveled.findViewById<TextView>(R.id.tv_info_app_fit_title).text =
            getString(R.string.txt_distance_traveled)
        item_app_fit_heart_rate.findViewById<ImageView>(R.id.iv_info_app_fit_icon)
            .setImageResource(R.drawable.ic_heart_fit)
        item_app_fit_heart_rate.findViewById<TextView>(R.id.tv_info_app_fit_title).text =
            getString(R.string.txt_heart_rate)
        item_app_fit_steps.findViewById<ImageView>(R.id.iv_info_app_fit_icon)
            .setImageResource(R.drawable.ic_steps)
        item_app_fit_steps.findViewById<TextView>(R.id.tv_info_app_fit_title).text =
            getString(R.string.txt_you_take_today)
    }

    /**
     * Explicit removal mirrors the registrations in onViewCreated; the view lifecycle owner would
     * also detach them.
     */
    override fun onDestroyView() {
        viewModel.progressProfileLiveData.removeObserver(progressProfileObserver)
        viewModel.currentWeightLiveData.removeObserver(currentWeightObserver)
        viewModel.appFitLiveData.removeObserver(appFitObserver)
        super.onDestroyView()
    }

    /**
     * Permissions are checked on every resume, so access granted or revoked elsewhere is picked up
     * on return.
     */
    override fun onResume() {
        super.onResume()
        if (GoogleSignIn.hasPermissions(
                FitnessHelper(this).signedInAccount,
                FitnessHelper.fitnessOptions
            )
        ) {
            btn_link_to_health_app.visibility = View.GONE
            populateAppFitItems()
            // Results come back through appFitLiveData to appFitObserver, which fills and shows
            // the items.
            viewModel.readFitData()
        } else {
            // Without permission all five fitness items are hidden and the link button is offered
            // instead.
            item_app_fit_active_time.visibility = View.GONE
            item_app_fit_distance_traveled.visibility = View.GONE
            item_app_fit_heart_rate.visibility = View.GONE
            item_app_fit_calories_consumed.visibility = View.GONE
            item_app_fit_steps.visibility = View.GONE
            btn_link_to_health_app.findViewById<CardView>(R.id.cardview_item_option)
                .setOnClickListener(onItemClickListener)
            btn_link_to_health_app.visibility = View.VISIBLE
        }
        // Runs on every resume so a weight registered on another screen appears on return; the
        // result arrives via currentWeightLiveData.
        viewModel.viewModelScope.launch {
            LastWeightJob(viewModel).requestLastWeightData()
        }
    }
}
