/*
 * Holds settings read by Gson, with each property mapped through @SerializedName to a JSON key
 * that has the same name.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class CenterDataSettings(

    @SerializedName("bookingType")
    val bookingType: Int,

    @SerializedName("bookingTypeSecondary")
    val bookingTypeSecondary: Int,

    @SerializedName("jsonVirtualSection")
    val jsonVirtualSection: String,

    @SerializedName("imageHomeAppUrl")
    val imageHomeAppUrl: String,


    @SerializedName("publicCapacityUrl")
    val publicCapacityUrl: String? = null,

    @SerializedName("publicLOPDUrl")
    val publicLOPDUrl: String? = null,

    @SerializedName("publicLOPDDietUrl")
    val publicLOPDDietUrl: String? = null,

    @SerializedName("publicFAQUrl")
    val publicFAQUrl: String? = null

)
