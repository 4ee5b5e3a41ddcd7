/*
 * Payload bundling an access token, a center id and one WeightMeasurementData.
 */
package com.zalnerix.common.entities.api.health

import com.google.gson.annotations.SerializedName

data class SendWeightMeasurementsData(
    @SerializedName("accessToken")
    val token: String,
    @SerializedName("idCentro")
    val idCenter: Int,
    @SerializedName("Medida")
    val measuse: WeightMeasurementData
)
