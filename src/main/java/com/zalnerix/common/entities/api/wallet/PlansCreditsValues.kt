/*
 * Pairs a credit count with a mutable list of plan subscriptions, which may be empty.
 */
package com.zalnerix.common.entities.api.wallet

data class PlansCreditsValues(
    val credits: Int,
    val plans: ArrayList<PlanSubscription>
)
