package com.zalnerix.common.entities.api.polls

/**
 * Binds a poll id to a mutable ArrayList of question-answer pairs.
 */
data class ParamsAnswerPoll(
    val idPoll: Int,
    val questionAndAnswer: ArrayList<QuestionAndAnswer>
)
