/*
 * Holds the repositories that requestNutritionalAnalysisData reads from and the event it publishes
 * to.
 */
package app.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.LoginRepository
import app.repository.HealthTestRepository
import com.zalnerix.common.entities.api.healthtest.DownloadTestData

class NutritionalAnalysisViewModel(
    val loginRepository: LoginRepository,
    val healthTestRepository: HealthTestRepository
) : ViewModel() {

    /**
     * Receives the fetched data on success and null on failure.
     */
    val nutritionalAnalysisData = SingleLiveEvent<DownloadTestData?>()
}
