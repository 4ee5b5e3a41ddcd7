package com.zalnerix.common.entities.api.training

/**
 * Entitat que conté els detalls de la cancel·lació d'una sessió.
 */
data class CancelWorkout(
    val idWorkoutDetail: Long,
    val idMember: Int,
    val reason: Int
)
