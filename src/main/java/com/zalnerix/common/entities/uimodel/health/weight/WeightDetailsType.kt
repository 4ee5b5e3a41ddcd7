package com.zalnerix.common.entities.uimodel.health.weight

/**
 * Where the weight shown in the details screen comes from.
 */
enum class WeightDetailsType {
    /**
     * WeighFragment passes BASCULE when it opens the details after a scale weighing.
     */
    BASCULE
}
