/*
 * Gson record mapping JSON keys Result and d to two strings.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class ResponseResultResetPassword(
    @SerializedName("Result")
    val result: String,
    @SerializedName("d")
    val d: String
)
