/*
 * Describes one intake by id, with its calories, day-of-week value and an optional time that
 * defaults to null.
 */
package com.zalnerix.common.entities.api.nutrition

data class Intake(
    val calorias: Int,
    val diaSemanaIngesta: Int,
    val hora: String? = null,
    val idIngesta: Int
)
