/*
 * Carries two URLs for the home screen data, with Gson reading each value from the JSON key of the
 * same name.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class HomeDataSettings (
    @SerializedName("urlJsonVirtualSection")
    val urlJsonVirtualSection: String,

    @SerializedName("urlImageHomeApp")
    val urlImageHomeApp: String
)
