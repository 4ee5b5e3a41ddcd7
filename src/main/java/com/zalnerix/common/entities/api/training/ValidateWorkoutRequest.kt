/*
 * Bundles ValidateWorkout entries, a current-session flag and a satisfaction integer; the list is
 * a mutable ArrayList.
 */
package com.zalnerix.common.entities.api.training

data class ValidateWorkoutRequest(
    val mustValidateCurrentSession: Boolean,
    val exercisesToValidate: java.util.ArrayList<ValidateWorkout>,
    val satisfaction: Int
)
