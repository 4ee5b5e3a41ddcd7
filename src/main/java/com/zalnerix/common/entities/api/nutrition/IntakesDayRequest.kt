package com.zalnerix.common.entities.api.nutrition

import com.zalnerix.common.entities.api.DateData

/**
 * Obtiene las ingestas que hay en una fecha
 */
data class IntakesDayRequest(
    val accessToken: String,
    val fecha: DateData,
    val idCentro: Int
)
