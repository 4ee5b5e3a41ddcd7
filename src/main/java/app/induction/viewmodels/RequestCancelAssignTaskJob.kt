/*
 * Cancels a task assignment through taskServiceRepository on the IO dispatcher and sets
 * loadingEvent to true only when the result is Result.Success.
 */
package app.induction.viewmodels

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InductionBookingDetailViewModel.requestCancelAppointmentByIdStaffAssignTask(
    idStaff: Int,
    idTask: Int
) {
    val result = withContext(Dispatchers.IO) {
        taskServiceRepository.cancelTaskService(idStaff, idTask)
    }
    loadingEvent.value = result is Result.Success
}
