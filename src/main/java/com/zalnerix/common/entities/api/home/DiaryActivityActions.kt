package com.zalnerix.common.entities.api.home

/**
 * What a diary row leads to; id is the action code a DiaryActivityDataItem carries.
 */
enum class DiaryActivityActions(val id: Int) {
    /**
     * The ids, not the ordinals, are matched against the item's action code.
     */
    ACTIVITY(0),
    INDUCTION_TASK(1),
    SERVICE(2)
}
