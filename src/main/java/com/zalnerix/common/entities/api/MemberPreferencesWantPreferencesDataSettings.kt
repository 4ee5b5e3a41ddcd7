/*
 * Same single wantPreference flag as MemberPreferencesNotificationsDataSettings, also mapped by
 * Gson.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class MemberPreferencesWantPreferencesDataSettings(
    @SerializedName("wantPreference")
    val wantPreference: Boolean
)
