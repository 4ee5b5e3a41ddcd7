/*
 * Loads the weight history for the saved centers on the IO dispatcher and keeps its history list
 * on the view model. It then asks the view model to show the requested detail type. A failed
 * request sets viewModel.typeAndChartData to null instead.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.common.result.Result
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestWeighingHistoryCoroutine(
    private val viewModel: WeigingHistoryViewModel,
    private val type: Int?,
    private val context: Context
) {

    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            val centerData = viewModel.loginRepository.getSavedCenters()
            viewModel.healthTestRepository.getWeightHistory(
                centerData,
                100
            )
        }
        when (response) {
            is Result.Success -> {
                viewModel.weightUnits = response.data.history
                // type is a position in WeightDataDetailsType.values(), so 0 picks the first
                // constant. A null type falls back to WEIGHT.
                val detailType = if (type != null) {
                    WeightDataDetailsType.values()[type] ?: WeightDataDetailsType.WEIGHT
                } else {
                    WeightDataDetailsType.WEIGHT
                }
                viewModel.changeType(
                    detailType,
                    context
                )
            }
            is Result.Failure -> viewModel.typeAndChartData.value = null
        }
    }
}
