/*
 * Builds weighing history charts for one measurement at a time. changeType reads the already
 * loaded weightUnits, keeps four of them, extracts the chosen measurement from each item and posts
 * the type together with the chart through typeAndChartData. requestWeighingHistory and
 * removeWeighingHistory hand their work to separate routines in viewModelScope, which are
 * cancelled when the view model is cleared.
 */
package app.healthtest.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import app.common.format.DateFormatter
import app.common.format.SingleLiveEvent
import app.repository.HealthTestRepository
import app.repository.LoginRepository
import app.repository.SettingsRepository
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.WeightUnitData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class WeigingHistoryViewModel(

    val loginRepository: LoginRepository,

    val settingsRepository: SettingsRepository,

    val healthTestRepository: HealthTestRepository
): ViewModel() {

    val typeAndChartData = SingleLiveEvent<Pair<WeightDataDetailsType, LineChartData>>()

    val loadingState = SingleLiveEvent<Boolean>()

    /**
     * Read by changeType at the moment it runs. An empty list yields a chart with no labels and no
     * points.
     */
    var weightUnits: ArrayList<WeightUnitData> = ArrayList()

    fun changeType(type: WeightDataDetailsType, context: Context) {
        viewModelScope.launch{
            // Chart assembly runs on the main dispatcher, and the pair is posted once it returns.
            val lineData = withContext(Dispatchers.Main) {

                // Four items are kept first, in stored order, and only then sorted by ascending
                // UTC scale date.
                val sortedData = weightUnits.take(4).sortedWith(WeightDateComparator())

                val labels = sortedData.map { weightUnit ->
                    DateFormatter.formatDayAndMonth(weightUnit.dateScale, context)
                }

                // Zero values are dropped but keep their index. If the second of four items reads
                // 0, points sit at x 0, 2 and 3 under four labels. An item whose extraction throws
                // has its stack trace printed and is skipped the same way.
                val records = ArrayList<Entry>()
                for (i in 0 until sortedData.size) {
                    try {
                        val value = extractValue(type, sortedData[i])
                        if (value != 0f)
                            records.add(Entry(i.toFloat(), value))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Weight and muscle mass use the regional kilogram text. Every type without a
                // branch here gets an empty unit.
                val measureUnit = when (type) {
                    WeightDataDetailsType.WEIGHT -> {
                        settingsRepository.getRegionalConfiguration().kilogramsText
                    }
                    WeightDataDetailsType.BODY_FAT -> {
                        "%"
                    }
                    WeightDataDetailsType.MUSCLE_MASS -> {
                        settingsRepository.getRegionalConfiguration().kilogramsText
                    }
                    WeightDataDetailsType.BASAL_METABOLISM -> {
                        "Kcal"
                    }
                    WeightDataDetailsType.PORCENTAGE_WATER -> {
                        "%"
                    }
                    else -> ""
                }

                val entries = arrayListOf(
                    LineChartEntry(
                        color = R.color.color_line_chart_default,
                        unit = measureUnit,
                        entries = records,
                    )
                )

                LineChartData(
                    xVals = ArrayList(labels),
                    data = entries,
                    colorText = R.color.text_color_chart,
                    font = R.font.roboto_bold,
                )
            }

            typeAndChartData.value = Pair(type, lineData)
        }
    }

    /**
     * Compares by dateScaleUTC, with a null item or date sorting first.
     */
    class WeightDateComparator : Comparator<WeightUnitData> {
        override fun compare(date1: WeightUnitData?, date2: WeightUnitData?): Int {
            return compareValues(date1?.dateScaleUTC, date2?.dateScaleUTC)
        }
    }

    /**
     * Maps each type to its field as a Float. Protein comes from the protein key of the scaleJSON
     * text. Text that is not valid JSON or lacks the key gives 0, which changeType then leaves out
     * of the chart.
     */
    private fun extractValue(type: WeightDataDetailsType, data: WeightUnitData): Float {
        return when(type) {
            WeightDataDetailsType.WEIGHT -> data.weight.toFloat()
            WeightDataDetailsType.BODY_FAT -> data.massFat.toFloat()
            WeightDataDetailsType.MUSCLE_MASS -> data.massMuscle.toFloat()
            WeightDataDetailsType.IMC -> data.imc.toFloat()
            WeightDataDetailsType.VISCERAL_FAT -> data.adiposity.toFloat()
            WeightDataDetailsType.BASAL_METABOLISM -> data.tmd.toFloat()
            WeightDataDetailsType.BONE_MASS -> data.massBone.toFloat()
            WeightDataDetailsType.PORCENTAGE_WATER -> data.water.toFloat()
            WeightDataDetailsType.PROTEIN -> try {
                JSONObject(data.scaleJSON).getDouble("protein").toFloat()
            } catch (e: JSONException) {
                0f
            }
        }
    }


    /**
     * The routine object is built with this view model and the optional type, then invoked.
     */
    fun requestWeighingHistory(type: Int?, context: Context) = viewModelScope.launch { RequestWeighingHistoryCoroutine(this@WeigingHistoryViewModel, type, context)() }

    fun removeWeighingHistory(registryId: Int) = viewModelScope.launch { RemoveWeighingHistoryCoroutine(this@WeigingHistoryViewModel, registryId)() }
}
