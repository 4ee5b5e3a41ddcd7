package app.induction.booking

import com.zalnerix.common.entities.uimodel.elbemex.BookingData

/**
 * Callback for a selected booking
 */
internal interface BookingCallback {
    /**
     * On booking selected
     *
     * @param data Booking selected
     */
    fun onBookingSelected(data: BookingData, idTask: Int?)
}
