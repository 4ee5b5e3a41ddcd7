/*
 * Pairs an integer id with an integer icon value for one menu entry.
 */
package com.zalnerix.common.entities.api

data class IconMenu(
    val id: Int,
    val icon: Int,
)
