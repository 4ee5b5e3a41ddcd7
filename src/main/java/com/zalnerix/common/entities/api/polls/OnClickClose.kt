/*
 * Callback for closing the poll with the given id.
 */
package com.zalnerix.common.entities.api.polls

interface OnClickClose {
    fun onClick(idPoll: Int)
}
