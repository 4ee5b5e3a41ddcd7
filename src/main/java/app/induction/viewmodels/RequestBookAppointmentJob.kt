/*
 * Schedules a task appointment for a staff member on the IO dispatcher and reports through
 * loadingEvent whether it succeeded.
 */
package app.induction.viewmodels

import app.common.result.Result
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import com.zalnerix.common.entities.uimodel.elbemex.BookingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InductionBookingDetailViewModel.requestBookAppointment(
    bookingData: BookingData,
    bookingAction: BookingAction
) {
    // A missing staff id or a null repository result counts as a failure
    val result: Result<Unit> = withContext(Dispatchers.IO) {
        val idStaff = bookingData.idStaff?.toInt() ?: return@withContext null
        // Missing group task or task ids are sent as 0 rather than ending the request.
        val idMemberGroupTask = bookingAction.idMemberGroupTask ?: 0
        val idTask = bookingAction.idTask ?: 0
        val date = bookingData.date
        inductionAssistantRepository.sheduleTaskMember(
            idMemberGroupTask,
            idTask,
            idStaff,
            date
        )
    } ?: Result.Failure(Throwable(), null)
    // True only on Result.Success; the fallback Failure built above carries an empty Throwable and
    // no data.
    loadingEvent.value = result is Result.Success
}
