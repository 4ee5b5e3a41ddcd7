/*
 * One reading holds two pressures, fcr and a date string, and none of them has a default.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class BloodPressureValue(
    var systoticPressure: Int,
    var diastoticPressure: Int,
    var fcr: Int,
    var date: String
)
