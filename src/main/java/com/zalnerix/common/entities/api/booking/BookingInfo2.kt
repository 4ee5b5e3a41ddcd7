/*
 * Pairs an info text with the BookingInfoType that supplies its icon and label.
 */
package com.zalnerix.common.entities.api.booking

data class BookingInfo2(
    var info: String,
    var type: BookingInfoType
)
