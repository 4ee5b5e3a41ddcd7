/*
 * Holds the single acceptance flag Gson reads from isAcceptedLOPD.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class MemberPreferencesTermsDataSettings(
    @SerializedName("isAcceptedLOPD")
    val isAcceptedLOPD: Boolean
)
