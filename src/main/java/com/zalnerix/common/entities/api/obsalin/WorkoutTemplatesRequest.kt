/*
 * Holds the two values, tokenCentro and idCentro, that make up a workout templates request.
 */
package com.zalnerix.common.entities.api.obsalin

data class WorkoutTemplatesRequest(
    val tokenCentro: String,
    val idCentro: Int
)
