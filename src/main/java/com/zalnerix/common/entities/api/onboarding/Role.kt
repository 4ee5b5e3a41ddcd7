/*
 * Pairs a numeric id with a name; equality compares both fields.
 */
package com.zalnerix.common.entities.api.onboarding

data class Role(
    val id: Int,
    val name: String
)
