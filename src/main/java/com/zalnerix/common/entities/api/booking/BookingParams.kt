/*
 * Body of a booking request, written by Gson under the annotated names; bookedSeat may be null
 * when no seat is chosen.
 */
package com.zalnerix.common.entities.api.booking

import com.google.gson.annotations.SerializedName

data class BookingParams(

    @SerializedName("connectionClientId")
    val connectionClientId: String,
    @SerializedName("bookedSeat")//optional
    val bookedSeat: Int?
)
