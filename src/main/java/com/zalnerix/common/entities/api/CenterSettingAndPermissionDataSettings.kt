/*
 * Groups one center's permission flags and settings, plus optional details about the center
 * itself, under the JSON keys centerPermission, centerSetting and center.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class CenterSettingAndPermissionDataSettings(
    @SerializedName("centerPermission")
    val centerPermission: CenterPermissionDataSettings,
    @SerializedName("centerSetting")
    val centerSetting: CenterDataSettings,
    @SerializedName("center")
    val center: CentersData? = null
)
