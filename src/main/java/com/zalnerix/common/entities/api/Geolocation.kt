/*
 * Pairs a latitude and a longitude, both kept as strings rather than numbers.
 */
package com.zalnerix.common.entities.api

data class Geolocation(
    val latitude: String,
    val longitude: String
)
