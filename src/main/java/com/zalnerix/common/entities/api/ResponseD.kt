/*
 * Gson result where Id, Result and __type map by name; data reads key d.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class ResponseD(
    val Id: Int,
    val Result: Int,
    val __type: String,
    @SerializedName(value = "d")
    val data: String
)
