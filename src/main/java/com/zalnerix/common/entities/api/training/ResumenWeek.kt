package com.zalnerix.common.entities.api.training

/**
 * Esta classe contiene el numero
 * de entrenos que ha hecho cada semana
 */
data class ResumenWeek(
        val totalSession: Int,
        val weekNumber: Int,
)
