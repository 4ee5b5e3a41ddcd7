/*
 * Holds a date and time as integer year, month, day, hour and minute.
 */
package com.zalnerix.common.entities.api

data class DateData(
    val day: Int,
    val hour: Int,
    val min: Int,
    val month: Int,
    val year: Int
)
