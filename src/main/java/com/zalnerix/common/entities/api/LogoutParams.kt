/*
 * Carries three logout strings that Gson maps to the JSON keys shown.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class LogoutParams(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("idCentro")
    val idCentro: String,
    @SerializedName("token")
    val token: String
)
