/*
 * Holds one scheduled assignment; role and amountCredits default to null when omitted.
 */
package com.zalnerix.common.entities.api.onboarding

data class GetSheduleTask(
    val dateTime: String,
    val idStaffAssignTask: Int,
    val rooms: List<Room>,
    val staff: Staff,
    val task: Task,
    val role: Role? = null,
    val amountCredits: Int? = null,
)
