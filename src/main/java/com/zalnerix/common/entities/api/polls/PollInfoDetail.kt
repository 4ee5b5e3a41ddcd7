/*
 * Pairs a text value with the type that labels and illustrates it.
 */
package com.zalnerix.common.entities.api.polls

data class PollInfoDetail(
    var info: String,
    var type: PollInfoDetailType
)
