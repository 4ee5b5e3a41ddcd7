/*
 * Describes one session by its numbers, integer state and time totals, with completed time both as
 * text and as seconds.
 */
package com.zalnerix.common.entities.api.training.sessions

data class MemberWorkoutSession(
    val idWorkoutHeader: Int,
    val numberSession: Int,
    val numberSessionDay: Int,
    val numberSessionWeek: Int,
    val sessionState: Int,
    val totalTimeSession: String,
    val totalTimeSessionMade: String,
    val totalTimeSessionSecondsMade: Int
)
