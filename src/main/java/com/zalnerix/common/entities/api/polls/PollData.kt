package com.zalnerix.common.entities.api.polls

/**
 * A plain ArrayList of PollDataItem; the size override only returns the inherited count.
 */
class PollData : ArrayList<PollDataItem>(){
    override val size: Int
        get() = super.size
}
