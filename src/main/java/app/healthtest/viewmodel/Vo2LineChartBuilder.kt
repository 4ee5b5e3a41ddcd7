/*
 * Turns VO2 test items into single-series line chart data, where x is the point index, y is the
 * VO2 value and the labels are day-and-month dates.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import app.common.format.DateFormatter
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.vo2test.V02TestData
import com.zalnerix.common.entities.api.healthtest.vo2test.V02TestItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.Vo2LineChartBuilder(
    v02Test: V02TestData,
    context: Context,
): LineChartData {
    // Takes the first four items in their given order, then sorts only those by ascending date.
    // With six items, the last two never reach the chart.
    val sortedData = v02Test.take(4).sortedWith(Vo2DateComparator())

    val dateRecords = sortedData.map { data ->
        DateFormatter.formatDayAndMonth(data.date, context)
    }

    val records = ArrayList<Entry>()
    for (i in 0 until sortedData.size) {
        records.add(Entry(i.toFloat(), sortedData[i].vo2.toFloat()))
    }

    val entries = arrayListOf(
        LineChartEntry(
            color = R.color.color_line_chart_default,
            entries = records,
        )
    )

    return LineChartData(
        xVals = ArrayList(dateRecords),
        data = entries,
        colorText = R.color.text_color_chart,
        font = R.font.roboto_bold,
    )
}

/**
 * Orders items by date with compareValues, so an item or date that is null sorts before any
 * present date.
 */
class Vo2DateComparator : Comparator<V02TestItem> {
    override fun compare(date1: V02TestItem?, date2: V02TestItem?): Int {
        return compareValues(date1?.date, date2?.date)
    }
}
