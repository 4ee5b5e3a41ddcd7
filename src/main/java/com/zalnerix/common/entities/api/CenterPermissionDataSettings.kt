/*
 * Holds fifteen on/off feature and permission flags for a center, read from JSON by Gson, where
 * each key in the JSON matches its property name exactly. Code reads these flags as one immutable
 * object.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

/**
 * None of the fields has a default, so Kotlin callers must pass all fifteen values. Gson fills the
 * fields by reflection and does not call this constructor, so a key that is missing from the JSON
 * leaves its flag false.
 */
data class CenterPermissionDataSettings(
    @SerializedName("isActiveHealthScore") val isActiveHealthScore: Boolean,
    @SerializedName("isActiveVirtualSection") val isActiveVirtualSection: Boolean,
    @SerializedName("isActiveLoyalty") val isActiveLoyalty: Boolean,
    @SerializedName("isVirtualOfficeProvis") val isVirtualOfficeProvis: Boolean,
    @SerializedName("canValorateApp") val canValorateApp: Boolean,
    @SerializedName("isActiveQRLifeFitness") val isActiveQRLifeFitness: Boolean,
    @SerializedName("isActiveFitQuest") val isActiveFitQuest: Boolean,
    @SerializedName("isActiveMindfulness") val isActiveMindfulness: Boolean,
    @SerializedName("isActiveBtScale") val isActiveBtScale: Boolean,
    @SerializedName("isActiveNagi") val isActiveNagi: Boolean,
    @SerializedName("isActiveGoFitPlus") val isActiveGoFitPlus: Boolean,
    @SerializedName("isActivePremium") val isActivePremium: Boolean,
    @SerializedName("isActiveDiet") val isActiveDiet: Boolean,
    @SerializedName("canMemberAssignWorkout") val canMemberAssignWorkout: Boolean,
    @SerializedName("isActiveOnBoarding") val isActiveOnBoarding: Boolean,
)
