/*
 * Holds the fields of a password change request; Gson maps each property to its annotated JSON
 * key, so idCenter travels as "idCentro".
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class ChangePasswordParameters(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("idCentro")
    val idCenter: String,
    @SerializedName("passNew")
    val newPassword: String,
    @SerializedName("passOld")
    val repeatNewPassword: String
)
