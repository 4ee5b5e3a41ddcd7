/*
 * Data record for one Borg scale entry; with no @SerializedName, a Gson mapping would match JSON
 * keys to these property names exactly, capitals included.
 */
package com.zalnerix.common.entities.api.obsalin

data class BorgScale(
    val EscalaBorg: String,
    val Etiqueta: String,
    val Id: Int,
    val IdCentro: Int,
    val IdEscalaDificultad: Int,
    val IdEscalaborg: Int,
    val IdIdioma: Int,
    val IdPrimariaEscalaBorg: Int,
    val IsEditable: Boolean,
    val NombreFoto: String,
    val urlFoto: String
)
