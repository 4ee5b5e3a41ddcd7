/*
 * Holds the health test repository and a Boolean status event for the screen to observe.
 */
package app.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.HealthTestRepository

class HealthTestStatusViewModel(
    val healthTestRepository: HealthTestRepository
): ViewModel() {

    val statusData = SingleLiveEvent<Boolean>()
}
