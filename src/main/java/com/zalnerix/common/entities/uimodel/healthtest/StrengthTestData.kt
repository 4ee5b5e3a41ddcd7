package com.zalnerix.common.entities.uimodel.healthtest

/**
 * Groups of strength values keyed by string, all sharing one unit.
 */
data class StrengthTestData(
    var unit: String,
    var values: Map<String, StrenghtTestGroupValue>
)
