/*
 * Holds a birthdate string and integer height, gender and physicalActivity in one mutable data
 * class; toString lists all four fields in declaration order.
 */
package com.zalnerix.common.entities.uimodel.settings

data class BasculeConfig(
    var birthdate: String,
    var height: Int,
    var gender: Int,
    var physicalActivity: Int
) {
    override fun toString(): String = buildString {
        append("BasculeConfig(birthdate=")
        append(birthdate)
        append(", height=")
        append(height)
        append(", gender=")
        append(gender)
        append(", physicalActivity=")
        append(physicalActivity)
        append(")")
    }
}
