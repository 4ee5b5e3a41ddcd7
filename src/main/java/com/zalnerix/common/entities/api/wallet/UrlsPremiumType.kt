/*
 * Each premium URL kind carries a fixed integer id: PAYMENT is 1, SERVICES is 2 and CREDITS is 3.
 */
package com.zalnerix.common.entities.api.wallet

enum class UrlsPremiumType(val id: Int) {
    PAYMENT(1),
    SERVICES(2),
    CREDITS(3)
}
