/*
 * One display row for a metric: its type, an optional value and an optional description string
 * resource.
 */
package com.zalnerix.common.entities.uimodel.health.weight

data class WeightDataDetails(
    var type: WeightDataDetailsType,
    var value: Float?,
    var description: Int? = null
)
