/*
 * Groups center and member subscription data; both default to null, so either part may be absent
 * and callers must check each.
 */
package com.zalnerix.common.entities.api.wallet

data class Subscription(
    val subscriptionCenter: SubscriptionCenter? = null,
    val subscriptionMember: SubscriptionMember? = null
)
