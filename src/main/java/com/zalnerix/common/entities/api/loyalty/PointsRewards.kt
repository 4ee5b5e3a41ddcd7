/*
 * Carries a user's point balance together with the display name used for those points.
 */
package com.zalnerix.common.entities.api.loyalty

data class PointsRewards(
    val userPoints: Int,
    val pointsName: String
)
