/*
 * Immutable poll answer: text plus three integer values, all non-null.
 */
package com.zalnerix.common.entities.api.polls

data class Answer(
    val answer: String,
    val icon: Int,
    val idAnswer: Int,
    val type: Int
)
