/*
 * Turns Cooper test results into data for a one-line chart. The last four tests, sorted by date,
 * supply the day-and-month x labels and the y points. The distance is shown in miles or meters,
 * following the view model's unit check, and the unit label comes from the regional configuration.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import app.common.format.DateFormatter
import app.common.util.formatDouble
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.cooperTest.CooperTestData

fun buildCooperLineChart(
    cooperViewModel: CooperTestViewModel,
    cooperData: CooperTestData,
    context: Context
): LineChartData {
    // Takes the last four items by list position before sorting, so they are the newest tests only
    // if the list is already in date order.
    val selectedItems = cooperData.tests.takeLast(4).sortedWith(CooperDateComparator())
    val xValues = selectedItems.map{ DateFormatter.formatDayAndMonth(it.date, context) }
    val lineChartEntries = selectedItems.indices.map { i ->
        val meters = if (cooperViewModel.isImperialUnits()) {
            // meters to miles
            formatDouble(
                value = ((selectedItems[i].meters / 1000) * 0.621371),
                decimals = 2
            ).replace(",", ".").toFloat()
        } else {
            selectedItems[i].meters.toFloat()
        }
        // The x value is the index, so points 0 to 3 line up with the xValues labels.
        Entry(i.toFloat(), meters)
    }
    val lineChartEntry = LineChartEntry(
        color = R.color.color_line_chart_default,
        entries = ArrayList(lineChartEntries),
        rightDependency = false,
        unit = cooperViewModel.settingsRepository.getRegionalConfiguration().metersTextAlternative,
        granularity = if (cooperViewModel.isImperialUnits()) 5f else 500f,
        minValue = null,
        maxValue = null
    )
    return LineChartData(
        xVals = ArrayList(xValues),
        data = arrayListOf(lineChartEntry),
        colorText = R.color.text_color_chart,
        font = R.font.roboto_bold
    )
}
