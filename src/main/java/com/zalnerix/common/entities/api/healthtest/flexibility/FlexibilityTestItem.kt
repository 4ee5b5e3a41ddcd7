/*
 * Value record holding centimeters, a date string and an integer id.
 */
package com.zalnerix.common.entities.api.healthtest.flexibility

data class FlexibilityTestItem(
    val centimeters: Double,
    val date: String,
    val id: Int
)
