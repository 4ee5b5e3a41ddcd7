/*
 * Shows a weighing history screen: a list built from the view model's weight units, with a chart
 * in a tab header, tab switching, deletion of an entry and navigation out. Once the view exists,
 * the fragment observes two LiveData streams from the view model and then requests the history,
 * showing a loading overlay while it waits. Chart emissions build or refresh the adapter and hide
 * the overlay. Loading-state emissions either reload the list after a removal or show an error
 * dialog. The adapter reports tab changes through onValue and delete taps through a position
 * listener, which asks for confirmation before the view model removes the entry.
 */
package com.zalnerix.healthtest.ui.fragments.weiginghistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ResultDialogFragment
import app.healthtest.adapter.PositionSelectedListener
import app.healthtest.adapter.WeightHistoryAdapter
import app.chart.model.LineChartData
import app.healthtest.model.TabHeaderTestData
import app.healthtest.model.ValueListener
import app.ui.weighinghistory.args.WeighingHistoryFragmentArgs
import app.healthtest.viewmodel.WeigingHistoryViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.WeightUnitData
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import org.koin.androidx.viewmodel.ext.android.viewModel

class WeigingHistoryFragment :
    Fragment(), ValueListener<Int> {

    /**
     * Supplies the title placed in the tab header when the adapter is first built.
     */
    private val navArgs: WeighingHistoryFragmentArgs by navArgs()

    private lateinit var navController: NavController
    private val weighingViewModel: WeigingHistoryViewModel by viewModel()

    /**
     * Stays null until the first chart emission builds it. onDestroyView does not clear it, so an
     * adapter built earlier is reattached when the view is created again.
     */
    private var adapter: WeightHistoryAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set here because onSecondaryAction reads this lateinit field, so it must be assigned
        // before that callback runs.
        navController = Navigation.findNavController(view)
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).adapter = adapter

        // Both observers are tied to viewLifecycleOwner, so they only receive values while the
        // view exists.
        weighingViewModel.typeAndChartData.observe(
            viewLifecycleOwner,
            weightDataObserver
        )
        weighingViewModel.loadingState.observe(
            viewLifecycleOwner,
            removeResultObserver
        )

        // Runs after both observers are registered, so the reply reaches them.
        loadWeightData()
    }

    private fun loadWeightData() {
        // The overlay shown here is hidden again by weightDataObserver when data arrives.
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
        // Before the adapter exists, selectedTab is passed as null.
        weighingViewModel.requestWeighingHistory(adapter?.selectedTab, requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebase = FirebaseAnalytics.getInstance(requireContext())
        // Runs in onCreate, so the event is logged once per fragment instance, not on every view
        // recreation.
        firebase.logEvent("View_Health_AnalisisCorporal", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_weiging_history, container, false)
    }

    override fun onDestroyView() {
        weighingViewModel.typeAndChartData.removeObserver(weightDataObserver)
        weighingViewModel.loadingState.removeObserver(removeResultObserver)
        super.onDestroyView()
    }

    /**
     * The value is used as an ordinal index into WeightDataDetailsType, so 0 selects the first
     * constant and 1 the second. A value outside the enum's range throws.
     */
    override fun onValue(value: Int) {
        weighingViewModel.changeType(
            WeightDataDetailsType.values()[value],
            requireContext()
        )
    }

    // The first emission creates the adapter, later ones refresh its data
    val weightDataObserver = Observer<Pair<WeightDataDetailsType, LineChartData>> { pair ->

        val currentAdapter = adapter
        if (currentAdapter == null) {
            // The header is built only once, so isEmpty and lineChartData reflect only the first
            // emission.
            val tab = TabHeaderTestData(
                title = navArgs.title,
                listener = this@WeigingHistoryFragment,
                isEmpty = (pair == null),
                lineChartData = pair?.second
            )

            // The adapter gets a new ArrayList filled from weightUnits, so its later clear and
            // addAll calls change that list and not the view model's collection.
            adapter = WeightHistoryAdapter(
                arrayListOf<WeightUnitData>().apply {
                    addAll(weighingViewModel.weightUnits)
                },
                pair.first,
                tab,
                pair.second,
                deleteListener,
                weighingViewModel.settingsRepository.getRegionalConfiguration()
            )

            requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).adapter = adapter
        } else if (pair != null) {
            // Replaces type, chart and rows in place. notifyDataSetChanged then redraws every row,
            // because no finer change notifications are sent.
            currentAdapter.run {
                type = pair.first
                chartData = pair.second
                listData.clear()
                listData.addAll(weighingViewModel.weightUnits)
            }
            currentAdapter.notifyDataSetChanged()
        }

        // This runs after either branch, so the overlay is hidden and the list is shown once any
        // emission arrives.
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).visibility = View.VISIBLE

    }

    /**
     * The primary action closes the whole host activity rather than popping the back stack.
     */
    override fun onPrimaryAction() {
        activity?.finish()
    }

    override fun onSecondaryAction() {
        val destination = navController.currentDestination
        // Navigates only while this screen is the current destination, so a repeated tap after
        // leaving does not call an action the new destination lacks.
        if (destination != null && R.id.weiging_history_fragment == destination.id) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

    /**
     * The adapter position is passed unchanged to removeWeighingHistory.
     */
    private val deleteListener = object : PositionSelectedListener {
        override fun onPositionSelected(position: Int) {
            ResultData().apply {
                title = getString(R.string.txt_warning)
                subtitle = getString(R.string.txt_delete_measure)
                type = TypeResultScreen.DOUBLE_BUTTON_TEXT
                text1 = getString(R.string.txt_info_delete_measure)
                level = LevelResultScreen.WARNING
                textButton1 = getString(R.string.btn_txt_yes)
                textButton2 = getString(R.string.btn_txt_no)
                // Only the "yes" button gets a listener. It hides the list and shows the overlay
                // until loadingState reports the outcome.
                listener1 = object : ResultDialogFragment.ActionListener {
                    override fun onAction() {
                        requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).visibility =
                            View.GONE
                        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
                            View.VISIBLE
                        weighingViewModel.removeWeighingHistory(
                            position
                        )
                    }
                }
            }.let {
                ResultDialogFragment.newInstance(it)
            }.show(parentFragmentManager, "DELETE_SCALE_DIALOG")
        }
    }

    val removeResultObserver = Observer<Boolean> { result ->
        if (result) {
            requireView().findViewById<RecyclerView>(R.id.recycler_weight_info).visibility =
                View.GONE
            loadWeightData()
        } else {
            // On false, a one-button error dialog is shown, and the list and overlay are left as
            // the delete action set them.
            ResultData().apply {
                title = getString(R.string.txt_ops)
                subtitle = getString(R.string.txt_something_didnt_go_well)
                text1 = getString(R.string.txt_generic_error_message)
                textButton1 = getString(R.string.btn_txt_accept)
                type = TypeResultScreen.DOUBLE_TEXT
                level = LevelResultScreen.ERROR
            }.let {
                ResultDialogFragment.newInstance(it)
            }.show(parentFragmentManager, "REMOVE_REGISTRY_DIALOG_ERROR")
        }
    }

}
