/*
 * Bundles RockportValue entries with a PairTableData; a plain class, so there is no generated
 * equals.
 */
package com.zalnerix.common.entities.uimodel.healthtest

class RockportData(
    var values: ArrayList<RockportValue>,
    var tableData: PairTableData
)
