/*
 * Ties idTask, idStaff and idMemberGroupTask to one dateTime string; all are required.
 */
package com.zalnerix.common.entities.api.onboarding

data class SheduleTaskMember(
    val dateTime: String,
    val idMemberGroupTask: Int,
    val idStaff: Int,
    val idTask: Int
)
