/*
 * Carries the same fourteen booking settings as Extra, all read-only and all required because none
 * has a default.
 */
package com.zalnerix.common.entities.api.booking

/**
 * timeResetBookings cannot be null, and the Int amounts have no range checks.
 */
data class Permission(
    val amountDays: Int,
    val amountHours: Int,
    val amountMinutesOfBookingsUntil: Int,
    val amountMinutesToAccessUntil: Int,
    val amountMinutesToAccessWithBookingFrom: Int,
    val bookingType: Int,
    val canBook: Boolean,
    val canBookFromOtherPlatform: Boolean,
    val isActiveStreaming: Boolean,
    val isHideCapacityAndAvailability: Boolean,
    val isSetupByHours: Boolean,
    val mustShowStaffOnSchedule: Boolean,
    val origin: Int,
    val timeResetBookings: String
)
