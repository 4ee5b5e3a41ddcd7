/*
 * Describes one workout plan: its objective, Borg scale choice, staff, weekly breakdown and
 * session list.
 */
package com.zalnerix.common.entities.api.training.workout

import com.zalnerix.common.entities.api.training.Session

data class WorkoutSession(
    val idObjetive: Int,
    val idScaleBorg: Int,
    val idWorkoutHeader: Int,
    val imageGoalBackground: String,
    val objetive: String,
    val objetiveDescription: String,
    val resumenWeeks: List<ResumenWeek>,
    val scaleBorg: String,
    val sessions: List<Session>,
    val staffAsigned: String,
    val totalSession: Int,
    val urlImageGoalBackground: String? = null
)
