/*
 * Pairs an intake id with whether that intake is validated.
 */
package com.zalnerix.common.entities.api.diet

data class ValidateIntakeItem(
    val idIntake: Int,
    val isValidated: Boolean,
)
