/*
 * Holds a person's name, email, birthdate, gender and id, plus a nested Measurements value.
 */
package com.zalnerix.common.entities.api

data class PersonalData(
    val birthdate: String,
    val email: String,
    val gender: Int,
    val id: Int,
    val lastName: String,
    val measurements: Measurements,
    val name: String
)
