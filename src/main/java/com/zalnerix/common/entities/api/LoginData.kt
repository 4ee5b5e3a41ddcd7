/*
 * Holds a login response with the user id, a token, a public token, a language code and a list of
 * centers, each field bound to its JSON key by Gson.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class LoginData (
    @SerializedName("idUser")
    val idUser: Int,

    @SerializedName("token")
    val token: String,

    @SerializedName("publicToken")
    val publicToken: String,

    @SerializedName("codeLanguage")
    val codeLanguage: String,

    @SerializedName("centers")
    val centers: List<CentersData>

)
