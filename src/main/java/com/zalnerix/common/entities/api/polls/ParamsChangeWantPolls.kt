package com.zalnerix.common.entities.api.polls

/**
 * Wraps a single Boolean flag as a request body object.
 */
data class ParamsChangeWantPolls(
    val value: Boolean
)
