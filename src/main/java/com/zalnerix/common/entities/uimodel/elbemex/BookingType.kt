package com.zalnerix.common.entities.uimodel.elbemex

/**
 * How the centre takes bookings; id is the centre setting's bookingType. ZALNERIX is booking in the app.
 */
enum class BookingType(val id: Int) {
    /**
     * There is only one value, so a bookingType id other than 1 matches no entry.
     */
    ZALNERIX(1)
}
