/*
 * Mutable session record, not Parcelable, that refers to its workout by the idWorkout string.
 */
package com.zalnerix.common.entities.uimodel.training

data class SessionTraining(
    var id: String,
    var title: String,
    var durationMin: Int,
    var objective: String,
    var validate: Boolean,
    var idWorkout: String
)
