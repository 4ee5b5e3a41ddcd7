/*
 * Immutable record of a sign-up center: its id, name, address and public token.
 */
package com.zalnerix.common.entities.api.register

data class SignUpCenter(
    val address: String,
    val id: Int,
    val name: String,
    val publicToken: String
)
