package com.zalnerix.common.entities.api.polls

/**
 * Single-method callback with no arguments, run when polls are disabled.
 */
interface  OnDisablePollsListener {
    fun onClickDisablePolls()
}
