/*
 * Pairs a header string with an ordered list of string pairs.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class PairTableData(
    var header: String,
    var values: ArrayList<Pair<String, String>>
)
