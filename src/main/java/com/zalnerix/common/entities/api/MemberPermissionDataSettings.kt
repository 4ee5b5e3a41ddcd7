/*
 * Holds a member's permission and feature flags as plain booleans, each bound through Gson to the
 * JSON key of the same spelling.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

/**
 * Every flag is a required constructor argument with no default, so code building this directly
 * must supply all ten.
 */
data class MemberPermissionDataSettings(
    @SerializedName("canBook")
    val canBook: Boolean,
    @SerializedName("isTemporalPassword")
    val isTemporalPassword: Boolean,
    @SerializedName("isActiveHealthScore")
    val isActiveHealthScore: Boolean,
    @SerializedName("isActiveNagi")
    val isActiveNagi: Boolean,
    @SerializedName("isActiveGoFitPlus")
    val isActiveGoFitPlus: Boolean,
    @SerializedName("isActiveOnBoarding")
    val isActiveOnBoarding: Boolean,
    @SerializedName("isAnsweredOnBoarding")
    val isAnsweredOnBoarding: Boolean,
    @SerializedName("isActiveScale")
    val isActiveScale: Boolean,
    @SerializedName("wantPolls")
    val wantPolls: Boolean,
    @SerializedName("isActiveServicePremiun")
    val isActiveServicePremiun: Boolean
)
