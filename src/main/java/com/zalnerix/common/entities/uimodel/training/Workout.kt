/*
 * Mutable data holder for a workout: id, text, optional image URL and its exercises.
 */
package com.zalnerix.common.entities.uimodel.training

data class Workout(
    var id: String,
    var title: String,
    var objective: String,
    var urlImage: String?,
    var listExercise: ArrayList<Exercise>
)
