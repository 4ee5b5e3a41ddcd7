/*
 * Holds one contact entry, tagged by its typeContact.
 */
package com.zalnerix.common.entities.api

/**
 * Every field is mutable, and all but typeContact default to null.
 */
data class CenterContactData(
    var typeContact: TypeContact,
    var phoneNumber: String? = null,
    var email: String? = null,
    var lat: String? = null,
    var lng: String? = null,
    var name: String? = null,
    var urlSite: String? = null
)
