/*
 * Groups one staff member's schedule for a date: time strings, duration, rooms.
 */
package com.zalnerix.common.entities.api.onboarding

data class TaskAvailability(
    val availableTimes: List<String>,
    val date: String,
    val duration: Int,
    val rooms: List<Room>,
    val staff: Staff
)
