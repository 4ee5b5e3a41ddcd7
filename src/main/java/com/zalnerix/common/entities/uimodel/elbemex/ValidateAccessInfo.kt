/*
 * Mutable result holding an int code plus an optional url and error message.
 */
package com.zalnerix.common.entities.uimodel.elbemex

data class ValidateAccessInfo(
    var code: Int,
    var url: String? = null,
    var errorMessage: String? = null
)
