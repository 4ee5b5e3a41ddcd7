/*
 * Pairs an activity id with a member id.
 */
package com.zalnerix.common.entities.api.booking

/**
 * Two items are equal when both ids match.
 */
data class FavoriteActivitiesItem(
    val idActivity: Int,
    val idMember: Int
)
