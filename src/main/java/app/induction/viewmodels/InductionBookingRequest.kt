/*
 * Loads the scheduled task for one task and staff pair off the main thread and publishes it on the
 * shared view model as a one-item booking list, or null when the repository reports failure.
 */
package app.induction.viewmodels

import app.common.result.Result
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InductionBookingRequest(
    private val viewModel: InductionBookingDetailViewModel,
    private val taskId: Int,
    private val staffId: Int,
    private val duration: Int
) {

    /**
     * Call from the main thread: withContext returns here before bookingDataList.value is set, and
     * any other result leaves the list untouched.
     */
    suspend fun request() {
        // Get Schedule task
        withContext(Dispatchers.IO) {
            viewModel.inductionAssistantRepository.getSheduleTask(taskId, staffId)
        }.also { result ->
            if (result is Result.Success) {
                val task: GetSheduleTask = result.data

                // Notify activity that booking data was acquired
                viewModel.bookingDataList.value = arrayListOf(
                    viewModel.createBookingData(task, duration)
                )
            } else if (result is Result.Failure) {
                // General error
                viewModel.bookingDataList.value = null
            }
        }
    }

}
