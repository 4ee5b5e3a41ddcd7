/*
 * Nests terms and notification preference objects under the JSON keys terms and notifications.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class MemberPreferencesDataSettings(
    @SerializedName("terms")
    val terms: MemberPreferencesTermsDataSettings,
    @SerializedName("notifications")
    val notifications: MemberPreferencesNotificationsDataSettings
)
