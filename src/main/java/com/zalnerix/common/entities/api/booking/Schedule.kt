/*
 * Holds one scheduled session of an activity with its room, staff, access window and booking
 * details.
 */
package com.zalnerix.common.entities.api.booking

/**
 * Booking fields, places and favorite are mutable; favorite starts false, and staff,
 * scaleDifficulty and places may be null.
 */
data class Schedule(
    val accessInfo: Any,
    val activity: Activity,
    val assistants: Int,
    var bookingInfo: BookingInfo,
    var bookingState: Int,
    var bookingStateText: String,
    val capacityAssistant: Int,
    val currentState: Int,
    val duration: Int,
    val id: Int,
    val publicToken: String,
    val room: Room,
    val scaleDifficulty: ScaleDifficulty?,
    val scheduleAccess: ScheduleAccess,
    val staff: Staff?,
    val timeEnd: String,
    val timeStart: String,
    var places: ArrayList<PlaceReservationInfo>?,
    var favorite: Boolean = false
)
