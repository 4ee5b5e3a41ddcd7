/*
 * Wraps a single D value, exposed through the property d.
 */
package com.zalnerix.common.entities.api

data class ChangePassword(
    val d: D
)
