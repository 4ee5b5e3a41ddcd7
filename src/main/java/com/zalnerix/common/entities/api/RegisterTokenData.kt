/*
 * Gson record whose idCenter maps to JSON key idCentro; SO is its only mutable field.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class RegisterTokenData(
    val accessToken: String,
    @SerializedName("idCentro")
    val idCenter: Int,
    val token: String,
    val hardwareId: String,
    var SO: String
)
