/*
 * Pairs one question's text with its boolean answer.
 */
package com.zalnerix.common.entities.api.healthtest

data class ParQ11Question(
	val answer: Boolean,
	val question: String,
)
