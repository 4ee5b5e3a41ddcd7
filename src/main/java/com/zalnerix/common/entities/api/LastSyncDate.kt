/*
 * Keeps two nullable sync dates as strings, and completeSyncDate is filled from the JSON key
 * syncDate.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class LastSyncDate(
    var lastSyncDate: String? = null,
    @SerializedName("syncDate")
    var completeSyncDate: String? = null,
)
