/*
 * Data class with integer Id and Result plus two strings, __type and d.
 */
package com.zalnerix.common.entities.api

data class D(
    val Id: Int,
    val Result: Int,
    val __type: String,
    val d: String
) {
}
