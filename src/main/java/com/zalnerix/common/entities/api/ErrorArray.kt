/*
 * Holds a list of ErrorData entries; errors is a var, so the whole list can be replaced.
 */
package com.zalnerix.common.entities.api

data class ErrorArray(

    var errors: List<ErrorData>

)
