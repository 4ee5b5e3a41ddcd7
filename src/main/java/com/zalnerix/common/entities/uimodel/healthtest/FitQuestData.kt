/*
 * Pairs a PairTableData table with a mutable list of FitQuestValue entries.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import java.util.ArrayList

data class FitQuestData(
    var tableData: PairTableData,
    var values: ArrayList<FitQuestValue>
) {
}
