package com.zalnerix.common.entities.api.onboarding

/**
 * A plain ArrayList of TaskAvailability; the size override just returns the inherited count.
 */
class TaskAvailabilityList : ArrayList<TaskAvailability>(){
    override val size: Int
        get() = super.size
}
