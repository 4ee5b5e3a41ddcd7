/*
 * Loads strength tests off the main thread and groups them by muscle group. It then publishes the
 * first group with its chart on resultLiveData, or null on failure.
 */
package app.healthtest.viewmodel

import android.content.Context
import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class StrengthTestDataRequest(
    private val viewModel: StrengthTestViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            // Only the fetch runs on the IO dispatcher; grouping and publishing run back on the
            // caller's context.
            viewModel.healthTestRepository.getStrengthTestData(viewModel.loginRepository.getSavedCenters())
        }
        if (result is Result.Success) {
            // Clears earlier groups so repeated calls don't append duplicates.
            viewModel.groupedItems.clear()
            result.data.forEach { item ->
                if (viewModel.groupedItems.containsKey(item.muscleGroupName)) {
                    viewModel.groupedItems[item.muscleGroupName]?.add(item)
                } else {
                    viewModel.groupedItems[item.muscleGroupName] = arrayListOf(item)
                }
            }
            try {
                val keys = viewModel.groupedItems.keys.toList()
                // keys[0] is the first key in HashMap iteration order, not necessarily the first
                // group in result.data; an empty response throws here and is caught below,
                // publishing null.
                val firstTitle = keys[0]
                // Copies the list, so data holds a snapshot while the chart reads the live list in
                // groupedItems.
                val firstTestItems = ArrayList(viewModel.groupedItems[firstTitle]!!)
                viewModel.resultLiveData.value = StrengthTestCompleteData(
                    type = firstTitle,
                    keys = keys,
                    data = firstTestItems,
                    lineData = withContext(coroutineContext) {
                        buildStrengthLineChart(viewModel, viewModel.groupedItems[firstTitle]!!, context)
                    }
                )
            } catch (error: Exception) {
                viewModel.resultLiveData.value = null
            }
        } else if (result is Result.Failure) {
            // A result that is neither Success nor Failure leaves resultLiveData unchanged.
            viewModel.resultLiveData.value = null
        }
    }
}
