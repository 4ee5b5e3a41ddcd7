/*
 * One dated entry holds a float weight plus integer muscle, grease and water.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class FitQuestValue(
    var weight: Float,
    var muscle: Int,
    var grease: Int,
    var water: Int,
    var date: String
) {
}
