/*
 * Holds capacity, description, id and room values; none are nullable or defaulted.
 */
package com.zalnerix.common.entities.api.onboarding

data class Room(
    val capacity: Int,
    val description: String,
    val id: Int,
    val room: String
)
