/*
 * Carries only the member's credit balance as a whole number.
 */
package com.zalnerix.common.entities.api.wallet

data class WalletMemberInfo(
    val amountCredits: Int
)
