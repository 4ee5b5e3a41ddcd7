/*
 * Holds one poll: its id, type code, title, detail info and questions.
 */
package com.zalnerix.common.entities.api.polls

data class PollDataItem(
    val idPoll: Int,
    val infoDetail: InfoDetail,
    val questions: List<Question>,
    val tittle: String,
    val typePoll: Int
)
