/*
 * Pairs an activity id with boolean flags for the favorite change, its result and an active
 * filter.
 */
package com.zalnerix.common.entities.api.booking

data class UpdateFavoriteActivity(
    val idActivity: Int,
    val isAddFavorite: Boolean,
    val result: Boolean,
    val filterActive: Boolean,
)
