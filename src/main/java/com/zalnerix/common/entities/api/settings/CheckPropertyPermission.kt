/*
 * Holds a boolean value for the named property of the entity identified by idEntity.
 */
package com.zalnerix.common.entities.api.settings

data class CheckPropertyPermission(
    val idEntity: Int,
    val propertyValue: Boolean,
    val propertyName: String
)
