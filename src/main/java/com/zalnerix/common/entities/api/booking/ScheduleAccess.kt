/*
 * Holds a session's access and booking-release times as strings, plus whether booking release
 * applies.
 */
package com.zalnerix.common.entities.api.booking

data class ScheduleAccess(
    val endTimeAccess: String,
    val isBookingRelease: Boolean,
    val startTimeAccessWithBooking: String,
    val startTimeAccessWithOutBooking: String,
    val startTimeBookingRelease: String
)
