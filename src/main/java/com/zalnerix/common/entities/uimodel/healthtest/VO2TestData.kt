/*
 * Groups a list of VO2TestValue readings under one unit string.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class VO2TestData(
    var unit: String,
    var values: ArrayList<VO2TestValue>,
)
