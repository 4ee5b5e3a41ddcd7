/*
 * Builds the line chart for one measurement type and publishes it to viewModel.resultData as a
 * MeasurementsCompleteData. The type's items are cut to their first four, ordered by date and
 * labelled by day and month. Perimeters are plotted in centimetres or inches depending on the
 * regional unit text. MeasurementsViewModel.changeType launches it in viewModelScope with the
 * items it has already looked up for the chosen key.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.common.format.DateFormatter
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class ChangeTypeCoroutine(
    private val dataItems: ArrayList<MeasurementsDataItem>,
    private val viewModel: MeasurementsViewModel,
    private val typeIndex: Int,
    private val context: Context
) {

    suspend operator fun invoke() {

        // These are the type keys in the map's iteration order, and index is a position in this
        // list, not a key.
        val types = viewModel.measurementsByType.keys.toList()
        val index = typeIndex
        val items = dataItems
        var measurementData = MeasurementsCompleteData(
            index,
            types,
            items,
            withContext(coroutineContext) {
                val xValues = ArrayList<String>()
                // take(4) keeps the first four items in list order before sorting. Dates Mar, Jan,
                // Apr, Feb, May therefore plot as Jan, Feb, Mar, Apr, and May is dropped; an empty
                // list gives an empty chart.
                val elements = items.take(4).sortedWith(MeasurementDateComparator())
                elements.forEach { xValues.add(DateFormatter.formatDayAndMonth(it.date, context)) }
                val entryList = ArrayList<Entry>()
                for (i in 0 until elements.size) {
                    entryList.add(
                        Entry(
                            i.toFloat(),
                            // Perimeters are shown in inches unless the regional unit is "cm"
                            (if (viewModel.settingsRepository.getRegionalConfiguration().centimetersText != "cm") {
                                // For a unit other than "cm", a 100 cm perimeter plots as 100 /
                                // 2.54 ≈ 39.37.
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
            })
        viewModel.resultData.value = measurementData
    }
}
