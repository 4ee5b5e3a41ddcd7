/*
 * Holds an activity's name, description, photo URL, scheduler color, ids, public token and an
 * invisibility flag.
 */
package com.zalnerix.common.entities.api.booking

data class Activity(
    val colorScheduler: String,
    val description: String,
    val id: Int,
    val idGroupActivity: Int,
    val isInvisible: Boolean,
    val name: String,
    val publicToken: String,
    val urlPhoto: String
)
