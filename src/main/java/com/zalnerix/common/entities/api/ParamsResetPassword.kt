/*
 * Pairs the user and idTgCustom strings, each mapped by Gson to a same-named JSON key.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class ParamsResetPassword(
    @SerializedName("user")
    val user: String,
    @SerializedName("idTgCustom")
    val idTgCustom: String
)
