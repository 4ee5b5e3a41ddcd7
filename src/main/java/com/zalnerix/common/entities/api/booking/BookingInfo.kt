/*
 * Describes one schedule's booking state: booked places and seat limits, access and streaming
 * flags, an optional streaming URL, and whether payment applies with its credit amount.
 */
package com.zalnerix.common.entities.api.booking

data class BookingInfo(
    val bookedPlaces: Int,
    val idSchedule: Int,
    val isAccessOpen: Boolean,
    val isCustomAccessConfiguration: Boolean,
    val isCustomUrl: Boolean,
    val isNumberedSeat: Boolean,
    val isReservable: Boolean,
    val isStreaming: Boolean,
    val maxSeatOnline: Int,
    val mustStartByStaff: Boolean,
    val seatByRow: Int,
    val urlStreaming: String?,
    val isPayment: Boolean,
    val amountCredits: Int
)
