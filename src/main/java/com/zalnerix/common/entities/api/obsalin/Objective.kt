/*
 * Data record for an objective read from JSON, where only idFamilia and objetivo are renamed from
 * their capitalized keys, and urlPhoto picks which image URL to show.
 */
package com.zalnerix.common.entities.api.obsalin

import com.google.gson.annotations.SerializedName

data class Objective(
    val Descripcion: String,
    val EscalaBorg: String,
    val Etiqueta: String,
    val EtiquetaDescripcion: String,
    val Id: Int,
    val IdCentro: Int,
    val IdEscalaBorg: Int,
    @SerializedName("IdFamilia") val idFamilia: Int,
    val IdIdioma: Int,
    val IdObjetivo: Int,
    val IdPrimariaObjetivo: Int,
    val IsEditable: Boolean,
    val NombreFoto: String,
    @SerializedName("Objetivo") val objetivo: String,
    val urlFoto: String,
    val urlFotoFondo: String? = null
) {
    /**
     * Prefers the background image: a null urlFotoFondo gives urlFoto, any other value wins;
     * having no backing field, it stays out of equals and hashCode.
     */
    val urlPhoto: String
        get() = urlFotoFondo ?: urlFoto
}
