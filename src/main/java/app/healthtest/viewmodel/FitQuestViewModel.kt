/*
 * Holds the FitQuest chart output and starts the chart build that fills it.
 */
package app.healthtest.viewmodel

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import app.chart.model.LineChartData
import app.common.format.SingleLiveEvent
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestData

class FitQuestViewModel : ViewModel() {

    val fitQuestData = SingleLiveEvent<FitQuestData>()

    val lineChartLiveData = SingleLiveEvent<LineChartData>()

    /**
     * The build runs in viewModelScope, so it is cancelled with the view model, and its result
     * arrives through lineChartLiveData.
     */
    fun buildLineChartData(data: FitQuestData) = viewModelScope.launch { FitQuestChartBuilder(this@FitQuestViewModel, data)() }
}
