package com.zalnerix.common.entities.api.polls

interface OnFaceBlockListener{
    /**
     * Receives the poll answers assembled when the face block is clicked.
     */
    fun onClickFaceBlock(params: ParamsAnswerPoll)
}
