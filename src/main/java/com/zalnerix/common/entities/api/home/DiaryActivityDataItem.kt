/*
 * Immutable diary entry in which staff, room and urlImage default to null and may be omitted.
 */
package com.zalnerix.common.entities.api.home

data class DiaryActivityDataItem(
    val action: Int,
    val date: String,
    val id: Int,
    val idAction: Int,
    val duration: Int,
    val name: String,
    val staff: String? = null,
    val room: String? = null,
    val urlImage: String? = null
)
