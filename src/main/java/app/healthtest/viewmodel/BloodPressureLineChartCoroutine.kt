/*
 * Turns the latest blood pressure readings into chart data. The last four entries of info.values
 * are ordered by date, and each becomes a date label plus systolic, diastolic and fcr points that
 * share one x index, all wrapped in one LineChartData.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import app.common.format.DateFormatter
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.BloodPressureInfo
import com.zalnerix.common.entities.uimodel.healthtest.BloodPressureValue

/**
 * Construye los datos de la gráfica de presión arterial
 */
class BloodPressureLineChartCoroutine(
    private val info: BloodPressureInfo,
    private val context: Context
) {

    /**
     * compareValues places a null reading or a null date before any dated one.
     */
    private class BloodPressureDateComparator : Comparator<BloodPressureValue> {
        override fun compare(first: BloodPressureValue?, second: BloodPressureValue?): Int =
            compareValues(first?.date, second?.date)
    }

    suspend fun invokeSuspend(): LineChartData {
        // The four are picked by list position before sorting, so they are not necessarily the
        // four newest dates; fewer readings are all kept, and none gives empty series and labels.
        val sortedValues = info.values
            .takeLast(4)
            .sortedWith(BloodPressureDateComparator())

        val xBloodPressure: MutableList<String> = mutableListOf()
        val dataSystotic = mutableListOf<Entry>()
        val dataDiastotic = mutableListOf<Entry>()
        val dataPulse = mutableListOf<Entry>()
        // The list index is the x value, so label i sits under point i of each series; three
        // readings give x = 0, 1, 2.
        sortedValues.forEachIndexed { index, bloodPressureValue ->
            xBloodPressure.add(DateFormatter.formatDayAndMonth(bloodPressureValue.date, context))
            dataSystotic.add(Entry(index.toFloat(), bloodPressureValue.systoticPressure.toFloat()))
            dataDiastotic.add(Entry(index.toFloat(), bloodPressureValue.diastoticPressure.toFloat()))
            dataPulse.add(Entry(index.toFloat(), bloodPressureValue.fcr.toFloat()))
        }
        // Only the systolic series sets granularity (35).
        val systoticEntry = LineChartEntry(
            entries = ArrayList(dataSystotic),
            color = R.color.color_systotic_blood_pressure,
            granularity = 35f
        )

        val diastoticEntry = LineChartEntry(
            entries = ArrayList(dataDiastotic),
            color = R.color.color_diastotic_blood_pressure
        )

        val fcrEntry = LineChartEntry(
            entries = ArrayList(dataPulse),
            color = R.color.color_pulse_blood_pressure
        )

        return LineChartData(
            xVals = ArrayList(xBloodPressure),
            data = arrayListOf(
                systoticEntry,
                diastoticEntry,
                fcrEntry
            ),
            colorText = R.color.text_color_chart,
            font = R.font.roboto_bold
        )
    }
}
