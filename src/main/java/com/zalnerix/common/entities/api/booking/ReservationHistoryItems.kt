/*
 * Groups a list of Schedule entries under one dateProgram string.
 */
package com.zalnerix.common.entities.api.booking

data class ReservationHistoryItems(
    val dateProgram: String,
    val schedules: List<Schedule>
)
