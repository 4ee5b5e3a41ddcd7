/*
 * Describes an external app; each field has a default, so an instance can be built with no
 * arguments, and packageAndroid uses the JSON key "package".
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class ExternalApp(
    val url: String = "",
    @SerializedName("package")
    val packageAndroid: String = "",
    @SerializedName("token")
    val token: String = "",
    @SerializedName("apiKey")
    val apiKey: String = ""

)
