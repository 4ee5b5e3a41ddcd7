/*
 * Holds a nickname and password, which Gson serializes under JSON keys of the same names.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("password")
    val password: String,
)
