/*
 * Immutable value holding an integer id and its room string.
 */
package com.zalnerix.common.entities.api.booking

data class Room(
    val id: Int,
    val room: String
)
