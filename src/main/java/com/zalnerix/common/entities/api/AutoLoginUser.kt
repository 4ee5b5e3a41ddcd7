/*
 * Pairs an API key with a token for auto-login.
 */
package com.zalnerix.common.entities.api

data class AutoLoginUser(
    val apiKey: String,
    val token: String
)
