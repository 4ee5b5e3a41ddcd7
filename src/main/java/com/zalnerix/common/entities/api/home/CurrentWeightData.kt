/*
 * Immutable record of one weighing, with body measurements as doubles, integer scores and id, and
 * date and scaleJSON as strings; every field is non-null.
 */
package com.zalnerix.common.entities.api.home

data class CurrentWeightData(
    val adiposity: Double,
    val ageMetabolica: Int,
    val assessment: String,
    val dailyCalories: Double,
    val dateScale: String,
    val id: Int,
    val imc: Double,
    val massBone: Double,
    val massFat: Double,
    val massMuscle: Double,
    val physicalValuation: Int,
    val scaleJSON: String,
    val tmd: Double,
    val water: Double,
    val weighingType: Int,
    val weight: Double
)
