/*
 * One flexibility result is a float value paired with a date string.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class FlexibilityValue(
    var date: String,
    var value: Float
) {
}
