package com.zalnerix.common.entities.uimodel.diary

/**
 * The diary cards; value is the card's view type in ComponentAdapter.
 */
enum class DiaryComponentEnum(val value: Int) {
    /**
     * The values are adapter view types, so they must stay distinct.
     */
    HEALTH_SCORE(0),
    ASSISTANT(1),
    WEIGHT(2),
    TRAINING(3),
    DIET(4),
    DIARY(5)
}
