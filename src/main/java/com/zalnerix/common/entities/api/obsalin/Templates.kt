package com.zalnerix.common.entities.api.obsalin

/**
 * Field names mirror the JSON keys; descripcion is the only nullable field.
 */
data class Templates(
    val IdFamilia: Int,
    val Objetivo: String,
    val descripcion: String?,
    val idEscalaBorg: Int,
    val idObjetivo: Int,
    val idRutina: Int,
    val isCreated: Boolean,
    val isOnSale: Int,
    val onSaleSince: String,
    val priceInCents: Int
)
