/*
 * View model for the VO2 test screen. getDataVO2Test starts the loading routine in viewModelScope,
 * which fills resultData with the data and chart, or with null on failure.
 */
package app.healthtest.viewmodel

import android.content.Context
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.HealthTestRepository
import app.repository.LoginRepository

class VO2TestViewModel(

    val loginRepository: LoginRepository,

    val healthTestRepository: HealthTestRepository,
    ): ViewModel() {

        val resultData = SingleLiveEvent<V02TestCompleteData?>()

    fun getDataVO2Test(context: Context) = viewModelScope.launch { Vo2DataRequest(this@VO2TestViewModel, context) }
}
