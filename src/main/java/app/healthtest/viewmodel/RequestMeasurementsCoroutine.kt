/*
 * Fetches every measurement for the saved centers on the IO dispatcher, stores them grouped by
 * type on the view model and publishes a chart for the first type. The chart is built the same way
 * as in ChangeTypeCoroutine: the first four items, sorted by date, with day-and-month labels and
 * perimeters converted to inches when the regional unit text is not "cm".
 * MeasurementsViewModel.requestMeasurements launches it, and later type switches reuse the stored
 * measurementsByType through changeType. A failed request, or any exception while building the
 * chart, publishes null to resultData.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.common.format.DateFormatter
import app.common.result.Result
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class RequestMeasurementsCoroutine(
    private val viewModel: MeasurementsViewModel,
    private val context: Context
) {

    suspend operator fun invoke() {
        // Only the repository calls leave the caller's dispatcher. The LiveData writes below
        // happen after returning to viewModelScope's dispatcher.
        val response = withContext(Dispatchers.IO) {
            val centerData = viewModel.loginRepository.getSavedCenters()
            viewModel.healthTestRepository.getMeasurementsData(
                centerData
            )
        }
        when (response) {
            is Result.Success -> {
                // The map is stored before the chart is built, so changeType can still look up
                // other types even if the chart step below throws.
                viewModel.measurementsByType = response.data
                try {
                    val types = viewModel.measurementsByType.keys.toList()
                    // An empty map makes types[0] throw, and a missing value makes the cast fail;
                    // both cases land in the catch and publish null.
                    val items = viewModel.measurementsByType[types[0]] as ArrayList<MeasurementsDataItem>
                    // The first type key is the initially selected type
                    val index = types[0]
                    // This block runs in the current coroutine's own context, so no thread switch
                    // happens here.
                    val lineData = withContext(coroutineContext) {
                        val xValues = ArrayList<String>()
                        val elements = items.take(4).sortedWith(MeasurementDateComparator())
                        elements.forEach { xValues.add(DateFormatter.formatDayAndMonth(it.date, context)) }
                        val entryList = ArrayList<Entry>()
                        for (i in 0 until elements.size) {
                            entryList.add(
                                Entry(
                                    i.toFloat(),
                                    // Perimeters are shown in inches unless the regional unit is "cm"
                                    (if (viewModel.settingsRepository.getRegionalConfiguration().centimetersText != "cm") {
                                        elements[i].perimeter / 2.54
                                    } else {
                                        elements[i].perimeter
                                    }).toFloat()
                                )
                            )
                        }
                        LineChartData(
                            xVals = xValues,
                            data = arrayListOf(
                                LineChartEntry(
                                    color = R.color.color_line_chart_default,
                                    entries = entryList,
                                    unit = viewModel.settingsRepository.getRegionalConfiguration().centimetersText
                                )
                            ),
                            colorText = R.color.text_color_chart,
                            font = R.font.roboto_bold
                        )
                    }
                    // Here index is the first type's key. The items are copied into a new
                    // ArrayList, so the published data does not share the map's list.
                    viewModel.resultData.setValue(
                        MeasurementsCompleteData(
                            index,
                            types,
                            ArrayList(items),
                            lineData
                        )
                    )
                } catch (e: Exception) {
                    viewModel.resultData.value = null
                }
            }
            is Result.Failure -> {
                viewModel.resultData.value = null
            }
        }
    }
}
