/*
 * Groups the flexibility values with a unit string and a PairTableData table.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import java.util.ArrayList

data class FlexibilityData(
    var values: ArrayList<FlexibilityValue>,
    var unit: String,
    var table: PairTableData
) {
}
