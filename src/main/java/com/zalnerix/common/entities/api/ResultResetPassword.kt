/*
 * Gson wrapper that unwraps the nested object under key d into ResponseResultResetPassword.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class ResultResetPassword(
    @SerializedName("d")
    val d: ResponseResultResetPassword
)
