/*
 * One seat entry: its seat number, an integer state code and a text tag.
 */
package com.zalnerix.common.entities.api.booking

data class BookingPlacesSubListItem(
    val seat: Int,
    val state: Int,
    val tag: String
)
