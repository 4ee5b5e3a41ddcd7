/*
 * Holds the repositories and event holders that the extension jobs in this package work with: each
 * job calls a repository and writes its outcome into one of these fields.
 */
package app.induction.viewmodels

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.inductionassistant.InductionAssistantRepository
import app.repository.settings.CheckPropertyPermissionRepository
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList

class InductionAssistantListViewModel(
    val checkPropertyPermissionRepository: CheckPropertyPermissionRepository,
    val inductionAssistantRepository: InductionAssistantRepository
) : ViewModel() {
    /**
     * Null means the task list request failed.
     */
    val actionsLiveData = SingleLiveEvent<OnBoardingTaskList?>()
    /**
     * Percentage of performed tasks, rounded up.
     */
    val progressLiveData = SingleLiveEvent<Int>()
    val permissionLiveData = SingleLiveEvent<Boolean>()
}
