/*
 * Builds a single-line flexibility chart from at most four tests, labelled by day and month, with
 * values in centimeters or converted to inches.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import app.common.format.DateFormatter
import app.common.util.formatDouble
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.flexibility.FlexibilityTestData
import com.zalnerix.common.entities.api.healthtest.flexibility.FlexibilityTestItem

internal class FlexibilityChartBuilder(
    private val viewModel: FlexibilityTestViewModel,
    private val testData: FlexibilityTestData,
    private val context: Context
) {
    operator fun invoke(): LineChartData {
        // Takes the first four tests in list order and only then sorts them by date, so these are
        // not necessarily the four most recent.
        val testItemsLimited = testData.tests.take(4)
            .sortedWith(FlexibilityDateComparator<FlexibilityTestItem>())

        val labels = ArrayList<String>()
        testItemsLimited.forEach {
            labels.add(DateFormatter.formatDayAndMonth(it.date, context))
        }

        val points = ArrayList<Entry>()
        // Example in inches: 30 cm / 2.54 = 11.81…, formatted to "11.8" (or "11,8" where the
        // locale uses commas, hence the replace) and parsed back to 11.8f.
        for (i in testItemsLimited.indices) {
            points.add(
                Entry(
                    i.toFloat(),
                    if (viewModel.isNotCentimeters()) {
                        // centimeters shown in inches, one decimal
                        (testItemsLimited[i].centimeters / 2.54).formatDouble(1).replace(",", ".")
                            .toFloat()
                    } else {
                        testItemsLimited[i].centimeters.toFloat()
                    }
                )
            )
        }
        return LineChartData(
            xVals = labels,
            data = arrayListOf(
                LineChartEntry(
                    color = R.color.color_line_chart_default,
                    entries = points
                )
            ),
            colorText = R.color.text_color_chart,
            font = R.font.roboto_bold
        )
    }
}
