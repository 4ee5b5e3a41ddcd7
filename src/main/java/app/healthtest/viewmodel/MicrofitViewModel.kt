/*
 * Holds the downloaded microfit test data for observers. requestMicrofitData launches
 * RequestMicrofitCoroutine in viewModelScope, and that coroutine fills downloadData.
 */
package app.healthtest.viewmodel

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.LoginRepository
import app.repository.HealthTestRepository
import com.zalnerix.common.entities.api.healthtest.DownloadTestData

class MicrofitViewModel(
    val loginRepository: LoginRepository,
    val healthTestRepository: HealthTestRepository
) : ViewModel() {

    /**
     * Receives the response data on success and null on failure.
     */
    val downloadData = SingleLiveEvent<DownloadTestData?>()

    fun requestMicrofitData() = viewModelScope.launch { RequestMicrofitCoroutine(this@MicrofitViewModel)() }
}
