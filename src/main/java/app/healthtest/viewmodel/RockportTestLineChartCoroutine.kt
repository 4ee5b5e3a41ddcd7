/*
 * Builds a single-line chart from Rockport tests. The last four tests by list position are ordered
 * by date, and each gives a day-and-month label and a point whose y is its fc value.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import app.common.format.DateFormatter
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.rockportTest.RockportTestData
import com.zalnerix.common.entities.api.healthtest.rockportTest.RockportTestItem

class RockportTestLineChartCoroutine(
    private val data: RockportTestData,
    private val context: Context
) {

    /**
     * compareValues places a null item or a null date before any dated one.
     */
    private class RockportTestDateComparator : Comparator<RockportTestItem> {
        override fun compare(first: RockportTestItem?, second: RockportTestItem?): Int =
            compareValues(first?.date, second?.date)
    }

    suspend fun invokeSuspend(): LineChartData {
        val sortedValues = data.tests
            .takeLast(4)
            .sortedWith(RockportTestDateComparator())

        val xValues: MutableList<String> = mutableListOf()
        // Labels are built in the same sorted order as the points below, so label i matches point
        // i.
        sortedValues.forEach {
            xValues.add(DateFormatter.formatDayAndMonth(it.date, context))
        }
        val values = mutableListOf<Entry>()
        sortedValues.forEachIndexed { index, rockportTestItem ->
            values.add(
                Entry(
                    index.toFloat(),
                    rockportTestItem.fc.toFloat()
                )
            )
        }

        val lineChartEntry = LineChartEntry(
            entries = ArrayList(values),
            color = R.color.color_line_chart_default
        )

        // Arguments go by position: labels, the single series, then the text color and font
        // resource ids.
        return LineChartData(
            ArrayList(xValues),
            arrayListOf(lineChartEntry),
            R.color.text_color_chart,
            R.font.roboto_bold
        )
    }
}
