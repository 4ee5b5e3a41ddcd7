/*
 * Holds the repositories used by the Rockport request and the one-shot event that receives its
 * results.
 */
package app.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.HealthTestRepository
import app.repository.LoginRepository

class RockportTestViewModel(val loginRepository: LoginRepository,
                            val healthTestRepository: HealthTestRepository
) : ViewModel() {
    val rockportLiveData = SingleLiveEvent<RockportTestCompleteData>()
}
