/*
 * Shows the details of a scale weighing and lets the user save it. onViewCreated wires the header,
 * the list and the save button, and fills the headline weight and both progress bars from the
 * navigation arguments. It then pushes the mapped detail rows into the view model's detailsList,
 * which the list observer turns into a fresh adapter. Pressing save shows the loading dialog and
 * calls saveBasculeData. saveResultLiveData then either opens the health test screen on weighing
 * history and finishes the activity, or shows a retry dialog; both observers are fields registered
 * per view and removed in onDestroyView.
 */
package com.zalnerix.health.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ResultDialogFragment
import app.common.format.AutoDismisser
import health.weight.details.WeightDetailsAdapter
import app.health.weight.viewmodel.WeightDetailsViewModel
import app.health.weight.nav.ActionNavToHealthTestActivity
import app.health.weight.nav.WeightDetailsCloseListener
import app.health.weight.nav.WeightDetailsFragmentArgs
import app.health.weight.nav.WeightDetailsSaveListener
import app.common.util.formatFloat
import app.common.util.trimZeroSuffix
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataMapper
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailsType
import com.zalnerix.common.entities.uimodel.healthtest.HealthTestArguments
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WeightDetailsFragment : Fragment() {

    /**
     * Koin builds the view model lazily, passing the scale data from the navigation arguments, so
     * it must first be read once arguments exist, which holds from onViewCreated on.
     */
    val viewModel: WeightDetailsViewModel by viewModel {
        parametersOf(navArgs.basculeWeightData)
    }
    private val navArgs: WeightDetailsFragmentArgs by navArgs()
    lateinit var navController: NavController
    /**
     * Null until onViewCreated; shown by the save button and dismissed by saveResultObserver
     * whichever result arrives.
     */
    var loadingDialog: AutoDismisser? = null

    /**
     * What the result dialog's listeners hold: this fragment.
     */
    class SaveResultHandler(val fragment: WeightDetailsFragment)

    /**
     * Each emitted list replaces the adapter rather than updating it, and the adapter gets the
     * current regional settings for formatting.
     */
    private val weightDataObserver = Observer<ArrayList<WeightDataDetails>> {
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_data_details).adapter =
            WeightDetailsAdapter(it, viewModel.getRegionalSettings())
    }

    private val saveResultObserver = Observer<Boolean> {
        loadingDialog?.dismissIfVisible()
        if (it) {
            val arguments =
                HealthTestArguments(
                    typeHealthTest = ProgressProfileOptionsType.WEIGING_HISTORY
                )
            val action = ActionNavToHealthTestActivity(arguments)
            // navigate throws when the current destination lacks this action, so the check skips
            // navigation in that case; the activity is finished either way.
            if (navController.currentDestination?.getAction(R.id.action_nav_to_health_test_activity) != null) {
                navController.navigate(action)
            }
            activity?.finish()
        } else {
            // On failure a dialog built with cancelable false offers retry and close, and both
            // listeners reach this fragment through a SaveResultHandler.
            ResultData().apply {
                title = getString(R.string.txt_ops)
                subtitle = getString(R.string.txt_something_didnt_go_well)
                text1 = getString(R.string.txt_not_sync_data_weight)
                text2 = getString(R.string.txt_not_sync_data_weight_msg)
                textButton1 = getString(R.string.btn_txt_try_again)
                type = TypeResultScreen.DOUBLE_TEXT
                level = LevelResultScreen.ERROR
                cancelable = false
                listener1 = WeightDetailsSaveListener(SaveResultHandler(this@WeightDetailsFragment))
                closeAction = WeightDetailsCloseListener(SaveResultHandler(this@WeightDetailsFragment))
            }.run {
                ResultDialogFragment
                    .newInstance(this)
                    .show(childFragmentManager, "dialog error sync")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        // One loading dialog per view, created here so the save button and the result observer
        // share the same instance.
        loadingDialog = AutoDismisser(childFragmentManager, 20)
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant).setOnClickLeftListener {
            navController.popBackStack()
        }
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant).setOnClickRightListener {
            activity?.finish()
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_data_details).apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }
        requireView().findViewById<Button>(R.id.btn_save_weighing).setOnClickListener {
            loadingDialog?.showWithTimeout()
            viewModel.saveBasculeData()
        }
        viewModel.detailsList.observe(viewLifecycleOwner, weightDataObserver)
        viewModel.saveResultLiveData.observe(viewLifecycleOwner, saveResultObserver)
        // Head text and progress bars
        if (navArgs.weightDetailsType == WeightDetailsType.BASCULE) {
            navArgs.basculeWeightData?.run {
                // Weight stays as stored when the regional length label is "cm"; otherwise it is
                // multiplied by 2.20462, so 80 becomes 176.3696 before two-decimal formatting. The
                // unit label always comes from kilogramsText.
                val regionalWeight = if (viewModel.getRegionalSettings().centimetersText == "cm") {
                    weight
                } else {
                    weight.times(2.20462).toFloat()
                }
                val weightString = regionalWeight.formatFloat(2).trimZeroSuffix()
                requireView().findViewById<TextView>(R.id.tv_weight_details_title).text =
                    "%s %s".format(weightString, viewModel.getRegionalSettings().kilogramsText)

                // Uses the unconverted weight so the ratio does not depend on the displayed unit:
                // muscleMass 30 with weight 80 gives 37.5, which rounds to 38.
                val musclePercent = muscleMass.times(100).div(weight).roundToInt()
                requireView().findViewById<ProgressBar>(R.id.progressbar_muscle_weight_details)
                    .progress = musclePercent

                requireView().findViewById<TextView>(R.id.tv_weight_details_description).text =
                    getString(R.string.txt_weight_good_job)

                // The fat bar is set to fat plus muscle, so it ends where both together end:
                // bodyFat 20.4 with a muscle value of 38 gives 58.
                requireView().findViewById<ProgressBar>(R.id.progressbar_grease_weight_details)
                    .progress = bodyFat.roundToInt() + musclePercent
            }
        }
        // Details list from the bascule data
        if (navArgs.weightDetailsType == WeightDetailsType.BASCULE) {
            // Setting detailsList here reaches weightDataObserver, which is already registered
            // above, once the view lifecycle is started.
            viewModel.weightData?.let {
                viewModel.detailsList.value = WeightDataMapper
                    .getListWeightDetailsBascule(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_weight_details, container, false)
    }

    override fun onDestroyView() {
        // The observer fields outlive each view and are registered again on the next one, and
        // LiveData rejects one observer bound to two owners, so both are detached here.
        viewModel.detailsList.removeObserver(weightDataObserver)
        viewModel.saveResultLiveData.removeObserver(saveResultObserver)
        super.onDestroyView()
    }
}
