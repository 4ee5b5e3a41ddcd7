/*
 * Holds one blood pressure test result: its date, readings, flags and id.
 */
package com.zalnerix.common.entities.api.healthtest

data class BloodPressureTest(
    val date: String,
    val diastolic: Int,
    val fcr: Int,
    val hypertensive: Boolean,
    val id: Int,
    val systolic: Int,
    val valoration: String,
    val vo2: Int
)
