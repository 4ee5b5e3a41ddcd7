/*
 * Holds a workout's session progress, validated sessions out of the total, plus its goal, image
 * name and optional image URLs that default to null.
 */
package com.zalnerix.common.entities.api.home

data class WorkoutResumeData(
    val countTotalSessions: Int,
    val countValidatedSessions: Int,
    val goal: String,
    val idGoal: Int,
    val idWorkoutHeader: Int,
    val imageGoal: String,
    val nameWorkout: String,
    val urlImageGoal: String? = null,
    val urlImageGoalBackground: String? = null
)
