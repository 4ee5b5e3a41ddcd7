/*
 * Turns each FitQuest measurement into one x-axis label and four line series, weight, grease,
 * muscle and water, and publishes the chart model on the view model's lineChartLiveData. All four
 * series share the same x index, the measurement's position in chartData.values, so a label and
 * its points stay aligned. The work runs inside coroutineScope on the caller's dispatcher, which
 * is the main thread when it is started from viewModelScope.
 */
package app.healthtest.viewmodel

import app.chart.model.LineChartData
import app.chart.model.LineChartEntry
import com.github.mikephil.charting.data.Entry
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.Locale

internal class FitQuestChartBuilder(
    private val viewModel: FitQuestViewModel,
    private val chartData: FitQuestData
) {
    suspend operator fun invoke() {
        viewModel.lineChartLiveData.value = coroutineScope {
            async {
                val labels = ArrayList<String>()
                // Label is the first space-separated word plus the first three letters of the
                // third, uppercased in the default locale; a date with fewer than three words, or
                // a third word shorter than three characters, throws here.
                chartData.values.forEach {
                    val date = it.date.split(" ")
                    labels.add(
                        "${date[0]} ${date[2].substring(0, 3).uppercase(Locale.getDefault())}"
                    )
                }

                val weightPoints = ArrayList<Entry>()
                val musclePoints = ArrayList<Entry>()
                val greasePoints = ArrayList<Entry>()
                val waterPoints = ArrayList<Entry>()

                // Index i becomes the x value of all four series, so the entries for one
                // measurement line up under labels[i].
                for (i in chartData.values.indices) {
                    weightPoints.add(Entry(i.toFloat(), chartData.values[i].weight))
                    musclePoints.add(Entry(i.toFloat(), chartData.values[i].muscle.toFloat()))
                    greasePoints.add(Entry(i.toFloat(), chartData.values[i].grease.toFloat()))
                    waterPoints.add(Entry(i.toFloat(), chartData.values[i].water.toFloat()))
                }

                // Series order here (weight, grease, muscle, water) differs from the order the
                // point lists are filled, and sets which color belongs to which line.
                LineChartData(
                    xVals = labels,
                    data = arrayListOf(
                        LineChartEntry(
                            color = R.color.color_weight_fit_quest,
                            entries = weightPoints
                        ),
                        LineChartEntry(
                            color = R.color.color_grease_fit_quest,
                            entries = greasePoints
                        ),
                        LineChartEntry(
                            color = R.color.color_muscle_fit_quest,
                            entries = musclePoints
                        ),
                        LineChartEntry(
                            color = R.color.color_water_fit_quest,
                            entries = waterPoints
                        )
                    ),
                    colorText = R.color.text_color_chart,
                    font = R.font.roboto_bold
                )
            }.await()
        }
    }
}
