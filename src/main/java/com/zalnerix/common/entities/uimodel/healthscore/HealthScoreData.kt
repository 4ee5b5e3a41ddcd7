/*
 * Holds an optional metabolic age label with its list of per-category score items.
 */
package com.zalnerix.common.entities.uimodel.healthscore

data class HealthScoreData(
    var metabolicAge: String? = null,
    var healthScoreItems: ArrayList<HealthScoreItems>
)
