/*
 * Callback that receives a custom poll's answer to send.
 */
package com.zalnerix.common.entities.api.polls

interface OnSendCustomPollListener {
    fun onSendCustomPoll(paramsAnswer: ParamsAnswerPoll)
}
