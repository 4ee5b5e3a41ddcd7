/*
 * Mutable outcome of a booking attempt: a success flag plus an optional integer message code,
 * exception and schedule.
 */
package com.zalnerix.common.entities.api.booking

import app.booking.BookingException

data class BookingResult(
    var result: Boolean,
    var message: Int? = null,
    var bookingException: BookingException? = null,
    var schedule: Schedule? = null
)
