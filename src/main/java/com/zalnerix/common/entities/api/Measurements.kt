/*
 * Pairs height and weight as doubles, with no unit checks.
 */
package com.zalnerix.common.entities.api

data class Measurements (
    val height   : Double,
    val weight   : Double
)
