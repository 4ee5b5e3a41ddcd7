/*
 * Groups a center's email, phone, web address, geolocation and external link list.
 */
package com.zalnerix.common.entities.api

data class ContactDetailsCenter(
    val email: String,
    val externalUrls: List<ExternalUrl>,
    val geolocation: Geolocation,
    val phone: String,
    val web: String
)
