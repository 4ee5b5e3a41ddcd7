/*
 * Loads one staff-assigned task by its id through the task service repository and publishes it on
 * the shared view model as a one-item booking list built by createBookingData with the given
 * duration; failure publishes null.
 */
package app.induction.viewmodels

import app.common.result.Result
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaffAssignTaskBookingRequest(
    private val viewModel: InductionBookingDetailViewModel,
    private val staffAssignTaskId: Int,
    private val duration: Int
) {
    /**
     * Must run on the main thread, since the LiveData value is set after withContext switches
     * back; other results publish nothing.
     */
    suspend fun request() {
        // Get Staff Assign Task
        withContext(Dispatchers.IO) {
            viewModel.taskServiceRepository.getTaskService(staffAssignTaskId)
        }.also { result ->
            if (result is Result.Success) {
                val data: GetSheduleTask = result.data

                // Notify activity that booking data was acquired
                viewModel.bookingDataList.value = arrayListOf(
                    viewModel.createBookingData(data, duration)
                )
            } else if (result is Result.Failure) {
                // General error
                viewModel.bookingDataList.value = null
            }
        }
    }
}
