/*
 * A named external URL tied to a center through its idCenter field.
 */
package com.zalnerix.common.entities.api

data class ExternalUrl(
    val id: Int,
    val idCenter: Int,
    val name: String,
    val url: String
)
