/*
 * Immutable record pairing a date string and an id with a vo2 value.
 */
package com.zalnerix.common.entities.api.healthtest.vo2test

data class V02TestItem(
    val date: String,
    val id: Int,
    val vo2: Double
)
