/*
 * Holds the repositories requestParQTest uses and the event carrying its outcome.
 */
package app.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.LoginRepository
import app.repository.HealthTestRepository
import com.zalnerix.common.entities.api.healthtest.PARQ11TestData

class ParQViewModel(
    val loginRepository: LoginRepository,
    val healthTestRepository: HealthTestRepository
) : ViewModel() {

    /**
     * Null after a failed request; otherwise the fetched test data.
     */
    val parQData = SingleLiveEvent<PARQ11TestData?>()
}
