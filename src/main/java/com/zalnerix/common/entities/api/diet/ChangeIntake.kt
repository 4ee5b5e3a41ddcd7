package com.zalnerix.common.entities.api.diet

/**
 * Body of the "choose other" request: the intake to swap and its macros.
 */
data class ChangeIntake(
    val fats: Int,
    val hydratos: Int,
    val idIntake: Int,
    val proteins: Int
)
