/*
 * Loads blood pressure test data and publishes it for the screen. The repository call runs on the
 * IO dispatcher with the saved centers. On success the response becomes a legend table, a list of
 * readings, a summary taken from the last reading and chart data from
 * BloodPressureLineChartCoroutine, and all of these are published together as
 * BloodPressureTestCompleteData. On failure null is published instead.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.common.result.Result
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.BloodPressureInfo
import com.zalnerix.common.entities.uimodel.healthtest.BloodPressureValue
import com.zalnerix.common.entities.uimodel.healthtest.TableData
import com.zalnerix.common.entities.uimodel.healthtest.TableValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Worker que consulta los datos del test de presión arterial
 */
class BloodPressureTestRequestCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: GenericHealthTestViewModel,
    private val context: Context
) {

    suspend fun invokeSuspend() {
        // Only the repository call leaves the caller's context; the parsing and the publish run
        // back in the caller's context.
        val testData = withContext(Dispatchers.IO) {
            viewModel.healthTestRepository.getBloodPressureTestData(viewModel.loginRepository.getSavedCenters())
        }
        when (testData) {
            is Result.Success -> {
                // Three headers: a category label, then the systolic and diastolic headers.
                val columns: ArrayList<String> = arrayListOf(
                    context.getString(R.string.txt_categories),
                    context.getString(R.string.txt_systotic_blood_pressure),
                    context.getString(R.string.txt_diastotic_blood_pressure)
                )
                val table = TableData(
                    columns,
                    arrayListOf<TableValues>().apply {
                        // Each category becomes one row of its key followed by every item of its
                        // value, so key K with values [a, b] gives the row [K, a, b], which
                        // matches the three headers.
                        testData.data.legend.categories.forEach { legends ->
                            add(
                                TableValues(
                                    arrayListOf(legends.key).apply {
                                        legends.value.forEach { add(it) }
                                    }
                                )
                            )
                        }
                    }
                )

                val bloodPressureValues = mutableListOf<BloodPressureValue>()
                // Readings keep the response order, and that order also decides which one
                // lastOrNull picks below.
                testData.data.tests.forEach {
                    bloodPressureValues.add(
                        BloodPressureValue(
                            systoticPressure = it.systolic,
                            diastoticPressure = it.diastolic,
                            fcr = it.fcr,
                            date = it.date
                        )
                    )
                }

                // With no tests recorded the readings stay 0 and the header shows its no-data text.
                val lastValues = bloodPressureValues.lastOrNull()

                // The average fields receive the values of the last reading in list order.
                val bloodPressureInfo = BloodPressureInfo(
                    averageSystoticPressure = lastValues?.systoticPressure ?: 0,
                    averageDiastoticPressure = lastValues?.diastoticPressure ?: 0,
                    averagePulsePressure = lastValues?.fcr ?: 0,
                    tableData = table,
                    values = bloodPressureValues
                )

                // The chart is built in the context of the supplied scope, and its result comes
                // back to this coroutine before publishing.
                val lineChartData = withContext(scope.coroutineContext) {
                    BloodPressureLineChartCoroutine(
                        info = bloodPressureInfo,
                        context = context
                    ).invokeSuspend()
                }
                viewModel.resultLiveData.setValue(
                    BloodPressureTestCompleteData(
                        info = bloodPressureInfo,
                        lineChartData = lineChartData
                    )
                )
            }
            is Result.Failure -> viewModel.resultLiveData.value = null
        }
    }
}
