/*
 * A single named value under a score item; both fields are nullable.
 */
package com.zalnerix.common.entities.uimodel.healthscore

data class HealthScoreInfo(
    var name : String? = null,
    var data : Int? = null
)
