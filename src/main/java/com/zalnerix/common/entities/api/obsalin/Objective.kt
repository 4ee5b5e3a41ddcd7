package com.zalnerix.common.entities.api.obsalin

data class Objective(
    val Descripcion: String,
    val EscalaBorg: String,
    val Etiqueta: String,
    val EtiquetaDescripcion: String,
    val Id: Int,
    val IdCentro: Int,
    val IdEscalaBorg: Int,
    val IdFamilia: Int,
    val IdIdioma: Int,
    val IdObjetivo: Int,
    val IdPrimariaObjetivo: Int,
    val IsEditable: Boolean,
    val NombreFoto: String,
    val Objetivo: String,
    val urlFoto: String,
    val urlFotoFondo: String? = null
) {
    /**
     * Prefers the background photo when present and falls back to urlFoto, so a null urlFotoFondo
     * never yields null.
     */
    val urlPhoto: String
        get() = urlFotoFondo ?: urlFoto
}
