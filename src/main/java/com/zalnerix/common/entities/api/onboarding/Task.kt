package com.zalnerix.common.entities.api.onboarding

/**
 * Optional description defaults to null, so callers may omit it.
 */
data class Task(
    val code: String,
    val color: String,
    val id: Int,
    val name: String,
    val urlPhoto: String,
    val description: String? = null
)
