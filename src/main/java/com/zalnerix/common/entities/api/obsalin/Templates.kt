/*
 * Template entry read from JSON: idFamilia and objetivo map from capitalized keys, the rest use
 * their own names, and descripcion is the only nullable field.
 */
package com.zalnerix.common.entities.api.obsalin

import com.google.gson.annotations.SerializedName

data class Templates(
    @SerializedName("IdFamilia") val idFamilia: Int,
    @SerializedName("Objetivo") val objetivo: String,
    val descripcion: String?,
    val idEscalaBorg: Int,
    val idObjetivo: Int,
    val idRutina: Int,
    val isCreated: Boolean,
    val isOnSale: Int,
    val onSaleSince: String,
    val priceInCents: Int
)
