/*
 * Joins member credit info with subscription data into one wallet result; neither field can be
 * null.
 */
package com.zalnerix.common.entities.api.wallet

data class WalletData(
    val memberInfo: WalletMemberInfo,
    val subscription: Subscription
)
