/*
 * Wraps one mutable device identifier string in a data class.
 */
package com.zalnerix.common.entities.api

data class RegisterDeviceId(
    var idDevice: String
)
