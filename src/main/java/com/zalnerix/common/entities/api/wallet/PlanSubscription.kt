/*
 * Holds one plan's title and a subtitle that defaults to null when it is not given.
 */
package com.zalnerix.common.entities.api.wallet

data class PlanSubscription(
    val title: String,
    val subtitle: String? = null
)
