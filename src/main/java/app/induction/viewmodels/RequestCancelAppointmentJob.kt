package app.induction.viewmodels

import app.common.result.Result
import com.zalnerix.common.entities.uimodel.elbemex.BookingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InductionBookingDetailViewModel.requestCancelAppointment(
    bookingData: BookingData,
    appointmentId: Int
) {
    // A missing staff id or a null repository result counts as a failure
    val result: Result<Unit> = withContext(Dispatchers.IO) {
        val idStaff = bookingData.idStaff?.toInt() ?: return@withContext null
        // The staff id comes from bookingData, while the appointment is addressed directly by
        // appointmentId.
        inductionAssistantRepository.cancelSheduleTask(appointmentId, idStaff)
    } ?: Result.Failure(Throwable(), null)
    // Emits true only on Success, so a missing staff id also reports false.
    loadingEvent.value = result is Result.Success
}
