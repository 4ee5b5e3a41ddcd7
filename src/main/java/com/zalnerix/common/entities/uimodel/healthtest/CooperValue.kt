/*
 * One Cooper result is an integer value paired with a date string.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class CooperValue(
    var date: String,
    var value: Int
) {
}
