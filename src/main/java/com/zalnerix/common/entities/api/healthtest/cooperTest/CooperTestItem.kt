/*
 * Value record holding a date string, an integer id and meters.
 */
package com.zalnerix.common.entities.api.healthtest.cooperTest

data class CooperTestItem(
    val date: String,
    val id: Int,
    val meters: Double
)
