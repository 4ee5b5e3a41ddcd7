/*
 * Gson aggregate of ten settings sections, each read from the JSON key matching its property name,
 * except timeZoneData, which reads timeZone.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

/**
 * All properties are non-null vals, but Gson fills them reflectively, so a missing key can still
 * leave one null at runtime.
 */
data class SettingsData(
    @SerializedName("personalData")
    val personalData: PersonalDataSettings,
    @SerializedName("language")
    val language: LanguageDataSettings,
    @SerializedName("regionalConfiguration")
    val regionalConfiguration: RegionalConfigurationDataSettings,
    @SerializedName("memberPermission")
    val memberPermission: MemberPermissionDataSettings,
    @SerializedName("centerSettingAndPermission")
    val centerSettingAndPermission: CenterSettingAndPermissionDataSettings,
    @SerializedName("bookingSetting")
    val bookingSetting: BookingDataSettings,
    @SerializedName("autoLoginSettings")
    val autoLoginSettings: ListExternalApps,
    @SerializedName("homeSetting")
    val homeSetting: HomeDataSettings,
    @SerializedName("memberPreference")
    val memberPreference: MemberPreferencesDataSettings,
    @SerializedName("timeZone")
    val timeZoneData: TimeZoneData
)
