/*
 * Builds a two-line chart from strength test items. The last four items, sorted by test date,
 * supply the day-and-month x labels, a repetitions line on the left axis and a weight line on the
 * right axis. Weight is shown in pounds when the view model reports imperial units.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import app.common.format.DateFormatter
import app.common.util.formatDouble
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.strengthtest.StrengthTestDataItem

fun buildStrengthLineChart(
    strengthViewModel: StrengthTestViewModel,
    items: ArrayList<StrengthTestDataItem>,
    context: Context
): LineChartData {
    // Picks the last four items by list position before sorting, so they are the latest tests only
    // if items is already in date order.
    val selectedItems = items.takeLast(4).sortedWith(StrengthDateComparator())
    val xValues = selectedItems.map { DateFormatter.formatDayAndMonth(it.dateTest, context) }
    val lineChartRepetitionsData = selectedItems.indices.map { i ->
        val repetitions = selectedItems[i].repetitions.toFloat()
        Entry(i.toFloat(), repetitions)
    }
    val lineChartWeightData = selectedItems.indices.map { i ->
        val weight = if (strengthViewModel.isImperialUnits()) {
            // kilograms to pounds
            formatDouble(selectedItems[i].weight * 2.20462, 1)
                .replace(",", ".").toFloat()
        } else {
            selectedItems[i].weight.toFloat()
        }
        Entry(i.toFloat(), weight)
    }
    val lineChartDataEntries = arrayListOf(
        LineChartEntry(
            color = R.color.color_line_chart_default,
            entries = ArrayList(lineChartRepetitionsData),
            rightDependency = false,
            unit = "",
            granularity = 0f,
            minValue = null,
            maxValue = null
        ),
        LineChartEntry(
            color = R.color.color_line_chart_blue,
            entries = ArrayList(lineChartWeightData),
            rightDependency = true,
            unit = "",
            granularity = 20f,
            minValue = null,
            maxValue = null
        )
    )
    return LineChartData(
        xVals = ArrayList(xValues),
        data = lineChartDataEntries,
        colorText = R.color.text_color_chart,
        font = R.font.roboto_bold
    )
}
