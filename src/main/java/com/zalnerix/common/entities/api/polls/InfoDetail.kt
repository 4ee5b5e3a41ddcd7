package com.zalnerix.common.entities.api.polls

/**
 * Poll summary whose start and end dates stay as strings; staff is text.
 */
data class InfoDetail(
    val dateEnd: String,
    val dateStart: String,
    val name: String,
    val roomName: String,
    val staff: String
)
