/*
 * Rebuilds the strength chart for the given items and publishes it with the type, the view model's
 * group keys and the items. It sets the event's value directly, so it must be called on the main
 * thread.
 */
package app.healthtest.viewmodel

import android.content.Context
import com.zalnerix.common.entities.api.healthtest.strengthtest.StrengthTestDataItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun changeStrengthType(data: ArrayList<StrengthTestDataItem>,
                               viewModel: StrengthTestViewModel,
                               type: String,
                               context: Context) = coroutineScope {
    val keys = viewModel.groupedItems.keys.toList()
    val line = withContext(coroutineContext) {
        buildStrengthLineChart(viewModel, data, context)
    }
    viewModel.resultLiveData.value = StrengthTestCompleteData(type, keys, data, line)
}
