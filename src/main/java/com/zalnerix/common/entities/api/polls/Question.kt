/*
 * Holds one poll question's id and text with its list of answers.
 */
package com.zalnerix.common.entities.api.polls

data class Question(
    val answers: List<Answer>,
    val idQuestion: Int,
    val question: String
)
