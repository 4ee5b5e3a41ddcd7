/*
 * Holds a workout's session counts and goal data; only the two url image fields are nullable and
 * default to null, so callers may omit them.
 */
package com.zalnerix.common.entities.api.training.sessions

data class MemberWorkoutResume(
    val countTotalSessions: Int,
    val countValidatedSessions: Int,
    val goal: String,
    val idGoal: Int,
    val idWorkoutHeader: Int,
    val imageGoal: String,
    val imageGoalBackground: String,
    val nameWorkout: String,
    val urlImageGoal: String? = null,
    val urlImageGoalBackground: String? = null,
)
