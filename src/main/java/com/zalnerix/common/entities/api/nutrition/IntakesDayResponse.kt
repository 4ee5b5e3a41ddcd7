package com.zalnerix.common.entities.api.nutrition

/**
 * Devuelve las ingestas hechas en una fecha
 */

data class IntakesDayResponse(
    val LOPD: String,
    val deportiva: Boolean,
    val ingestas: List<Intake>,
    val isDeportiva: Boolean,
    val vasosAgua: Int
)
