/*
 * Carries only idStaffAssignTask; equality and hashing compare that one value.
 */
package com.zalnerix.common.entities.api.onboarding

data class CancelSheduleTask(
    val idStaffAssignTask: Int
)
