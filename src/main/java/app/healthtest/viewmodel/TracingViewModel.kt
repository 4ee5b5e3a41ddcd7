/*
 * Exposes download test data and the repositories TracingDataRequest uses to load it.
 */
package app.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.LoginRepository
import app.repository.HealthTestRepository
import com.zalnerix.common.entities.api.healthtest.DownloadTestData

class TracingViewModel(
    internal val loginRepository: LoginRepository,
    internal val healthTestRepository: HealthTestRepository,
) : ViewModel() {

    /**
     * Null signals a failed load.
     */
    val downloadTestData = SingleLiveEvent<DownloadTestData?>()
}
