/*
 * Holds a workout templates payload; Gson fills each list from the JSON key given in
 * SerializedName.
 */
package com.zalnerix.common.entities.api.obsalin

import com.google.gson.annotations.SerializedName

data class WorkoutTemplates(
    @SerializedName("EscalaBorg")
    val borgScale: List<BorgScale>,
    @SerializedName("Objetivos")
    val objectives: List<Objective>,
    @SerializedName("plantillas")
    val templates: List<Templates>
)
