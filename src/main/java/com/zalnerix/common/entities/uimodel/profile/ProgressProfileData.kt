/*
 * Wraps the list of progress options; the list itself may be null.
 */
package com.zalnerix.common.entities.uimodel.profile

data class ProgressProfileData (
    var listOptionsProgress: ArrayList<ProgressProfileOptions>? = null
    )
