/*
 * Wraps a single flag that Gson reads from the wantPreference key.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class MemberPreferencesNotificationsDataSettings(
    @SerializedName("wantPreference")
    val wantPreference: Boolean
)
