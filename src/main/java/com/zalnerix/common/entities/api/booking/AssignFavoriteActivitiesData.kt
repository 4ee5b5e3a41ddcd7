/*
 * Pairs an activity id with a member id, each sent under an explicit Gson JSON key of the same
 * name.
 */
package com.zalnerix.common.entities.api.booking

import com.google.gson.annotations.SerializedName

data class AssignFavoriteActivitiesData(
    @SerializedName("idActivity")
    val idActivity: Int,
    @SerializedName("idMember")
    val idMember: Int
)
