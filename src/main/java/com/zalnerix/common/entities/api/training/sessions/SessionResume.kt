/*
 * Bundles one MemberWorkoutResume with its MemberWorkoutSession list as a single value.
 */
package com.zalnerix.common.entities.api.training.sessions

data class SessionResume(
    val memberWorkoutResume: MemberWorkoutResume,
    val memberWorkoutSessions: List<MemberWorkoutSession>
)
