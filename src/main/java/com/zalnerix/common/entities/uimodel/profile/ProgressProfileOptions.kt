/*
 * Pairs an optional name with a required type that has no default.
 */
package com.zalnerix.common.entities.uimodel.profile

data class ProgressProfileOptions (
    var name: String? = null,
    var type: ProgressProfileOptionsType
)
