/*
 * Bundles a poll with its close, disable and skip callbacks; face-block and custom-send callbacks
 * may be null.
 */
package com.zalnerix.common.entities.api.polls

data class ResultPollData(
    val pollDataItem: PollDataItem,
    val onClickClose: OnClickClose,
    var onClickFaceBlock: OnFaceBlockListener? = null,
    var onClickDisablePolls: OnDisablePollsListener,
    var onClickSkipPoll: OnSkipPollListener,
    var onClickSendCustomPoll: OnSendCustomPollListener? = null
)
