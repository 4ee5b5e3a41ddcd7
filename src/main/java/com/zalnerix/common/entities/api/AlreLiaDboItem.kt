/*
 * Wraps one list of Category values as an AlreLiaDbo element.
 */
package com.zalnerix.common.entities.api

data class AlreLiaDboItem(
    val categories: ArrayList<Category>
)
