/*
 * Callback for skipping the poll with the given id.
 */
package com.zalnerix.common.entities.api.polls

interface OnSkipPollListener {
    fun onClickSkipPoll(idPoll: Int)
}
