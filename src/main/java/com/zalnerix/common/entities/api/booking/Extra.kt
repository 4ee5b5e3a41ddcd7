/*
 * Holds booking settings as fourteen read-only values with no defaults, using the same names and
 * types as Permission.
 */
package com.zalnerix.common.entities.api.booking

/**
 * As a data class, its equality, hashCode and copy cover every field.
 */
data class Extra(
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
