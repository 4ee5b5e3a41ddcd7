/*
 * Gson model for primary and secondary external booking URLs, either of which may be null.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class BookingDataSettings(
    @SerializedName("urlExternalBooking")
    val urlExternalBooking: String? = null,

    @SerializedName("urlSecondaryExternalBooking")
    val urlSecondaryExternalBooking: String? = null
)
