/*
 * Holds two zone strings, zone and zoneIana, as one immutable value.
 */
package com.zalnerix.common.entities.api

data class TimeZoneData(
    val zone: String,
    val zoneIana: String
)
