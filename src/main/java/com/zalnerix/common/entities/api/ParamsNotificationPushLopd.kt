/*
 * Carries one preference flag, which Gson maps to the JSON key wantPreference.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class ParamsNotificationPushLopd(
    @SerializedName("wantPreference")
    val wantPreference: Boolean
)
