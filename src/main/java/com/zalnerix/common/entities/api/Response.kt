/*
 * Gson wrapper that unwraps the JSON object under key d into ResponseD.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("d") val response: ResponseD
)
