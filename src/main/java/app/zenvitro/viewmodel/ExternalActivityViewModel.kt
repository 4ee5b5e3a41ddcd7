/*
 * Holds the repository and two event holders, one for fetched task data and one for the cancel
 * outcome. Each is set by a suspend extension run on viewModelScope.
 */
package app.zenvitro.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.repository.TaskServiceRepository
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import kotlinx.coroutines.launch

class ExternalActivityViewModel(val taskServiceRepository: TaskServiceRepository) : ViewModel() {
    /**
     * A null value signals that the fetch failed.
     */
    val taskData: SingleLiveEvent<GetSheduleTask?> = SingleLiveEvent()
    val cancelResult: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun fetchExternalActivityData(idStaffAssignTask: Int) {
        viewModelScope.launch { fetchExternalActivityDataCoroutine(idStaffAssignTask) }
    }
}
