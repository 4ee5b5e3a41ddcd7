/*
 * Shows body-composition figures, a score table and a line chart, all built from a hard-coded
 * FitQuestData. onViewCreated registers two observers on the view model, asks the view model to
 * build line chart data from the sample, and then stores the same sample in fitQuestData. The
 * first observer fills four labels from the first value entry and sets up the list. The second
 * observer hands chart data to the LineChartExt view. Both observers are removed in onDestroyView.
 */
package com.zalnerix.healthtest.ui.fragments.fitquest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestData
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestValue
import com.zalnerix.common.entities.uimodel.healthtest.PairTableData
import com.zalnerix.healthtest.graphs.LineChartExt
import app.healthtest.adapter.FitQuestAdapter
import app.chart.model.LineChartData
import app.healthtest.viewmodel.FitQuestViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FitQuestFragment : Fragment() {

    private val viewModel: FitQuestViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fit_quest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The owner here is the fragment, not viewLifecycleOwner, so these observers outlive the
        // view unless onDestroyView removes them, and their requireView calls need a live view.
        viewModel.fitQuestData.observe(this, fitQuestDataObserver)
        viewModel.lineChartLiveData.observe(this, lineChartObserver)

        // Fixed sample values
        val fitQuestData = FitQuestData(
            tableData = PairTableData(
                header = "",
                values = arrayListOf(
                    "Overall" to "100",
                    "Lower body strength" to "95",
                    "Lower body endurance" to "90",
                    "Upper body strength" to "105",
                    "Upper body endirance" to "103",
                    "Explosive leg power" to "155",
                    "Motor sensory control" to "69",
                    "Speed Ability" to "90",
                    "Cardio" to "166"
                )
            ),
            values = arrayListOf(
                FitQuestValue(
                    100.9f, 65, 19, 52,
                    "01 de julio 2020"
                ),
                FitQuestValue(
                    95.9f, 66, 18, 54,
                    "10 de julio 2020"
                ),
                FitQuestValue(
                    90.9f, 65, 19, 55,
                    "21 de julio 2020"
                ),
                FitQuestValue(
                    85.9f, 67, 20, 56,
                    "24 de julio 2020"
                ),
            )
        )

        // Runs on the main dispatcher and builds chart data from the same sample object that is
        // assigned to fitQuestData below.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.buildLineChartData(fitQuestData)
        }

        // Set synchronously; LiveData delivers it to fitQuestDataObserver only once the fragment
        // reaches STARTED, after onViewCreated returns.
        viewModel.fitQuestData.value = fitQuestData
    }

    private val fitQuestDataObserver: Observer<FitQuestData> =
        Observer<FitQuestData> { fitQuestData ->
            if (fitQuestData.values.isNotEmpty()) {
                // Only values[0] feeds the summary labels; the later entries reach the screen only
                // through the adapter.
                requireView().findViewById<TextView>(R.id.tv_weight_value).text =
                    fitQuestData.values[0].weight.toString()
                requireView().findViewById<TextView>(R.id.tv_muscle_value).text =
                    fitQuestData.values[0].muscle.toString()
                requireView().findViewById<TextView>(R.id.tv_grease_value).text =
                    fitQuestData.values[0].grease.toString()
                requireView().findViewById<TextView>(R.id.tv_water_value).text =
                    fitQuestData.values[0].water.toString()

                // The layout manager and a fresh adapter are set on every emission, so each new
                // FitQuestData replaces the whole list.
                requireView().findViewById<RecyclerView>(R.id.recycler_fit_quest).setHasFixedSize(
                    true
                )
                requireView().findViewById<RecyclerView>(R.id.recycler_fit_quest).layoutManager =
                    LinearLayoutManager(context)
                requireView().findViewById<RecyclerView>(R.id.recycler_fit_quest).adapter =
                    FitQuestAdapter(fitQuestData)
            }
        }

    /**
     * Passes each emitted LineChartData straight to the chart view, with no check for empty data.
     */
    private val lineChartObserver: Observer<LineChartData> = Observer<LineChartData> {
        requireView().findViewById<LineChartExt>(R.id.line_chart_fit_quest).setLineData(it)
    }

    override fun onDestroyView() {
        // Both observers are removed before super.onDestroyView, so later emissions no longer
        // reach code that calls requireView on a destroyed view.
        viewModel.lineChartLiveData.removeObserver(lineChartObserver)
        viewModel.fitQuestData.removeObserver(fitQuestDataObserver)
        super.onDestroyView()
    }
}
