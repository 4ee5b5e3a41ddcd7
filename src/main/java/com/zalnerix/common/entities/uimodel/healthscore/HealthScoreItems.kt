/*
 * One category's score against maxScore, with its detail entries and category type.
 */
package com.zalnerix.common.entities.uimodel.healthscore

data class HealthScoreItems(
    var score: Int,
    var maxScore: Int,
    var listHealthScoreInfo: ArrayList<HealthScoreInfo>,
    var type: HealthScoreType
)
