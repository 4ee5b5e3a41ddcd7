/*
 * Holds a center's id and name from JSON. The address and publicToken fields are nullable and stay
 * null when the JSON omits them.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class CentersData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("publicToken")
    val publicToken: String? = null
)
