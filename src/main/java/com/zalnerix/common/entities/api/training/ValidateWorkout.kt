/*
 * Pairs a string id with a completion flag, compared by value.
 */
package com.zalnerix.common.entities.api.training

data class ValidateWorkout(
    val id: String,
    val isCompleted: Boolean
)
