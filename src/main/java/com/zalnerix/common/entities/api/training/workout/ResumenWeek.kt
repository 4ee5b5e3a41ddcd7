/*
 * Pairs a week number with the session total recorded for it.
 */
package com.zalnerix.common.entities.api.training.workout

data class ResumenWeek(
    val totalSession: Int,
    val weekNumber: Int
)
