package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

/**
 * Auto-login payload that maps the server's Spanish JSON keys onto English property names.
 * Renaming a SerializedName value breaks the mapping, while renaming a property does not.
 */
data class CentersDataAutoLogin(
    @SerializedName("idCentro")
    val idCenter: Int,
    @SerializedName("nombre")
    val nameCenter: String,
    @SerializedName("address")
    val addressCenter: String? = null,
    @SerializedName("publicToken")
    val publicToken: String? = null,
    @SerializedName("idSocio")
    val userId: Int,
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("idioma")
    val codeLanguage: String
)
