/*
 * Bundles the blood-pressure averages, an optional table and the readings, with every field
 * defaulting to zero, null or empty.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class BloodPressureInfo(
    var averageSystoticPressure: Int = 0,
    var averageDiastoticPressure: Int = 0,
    var averagePulsePressure: Int = 0,
    var tableData: TableData? = null,
    var values: List<BloodPressureValue> = emptyList(),
)
