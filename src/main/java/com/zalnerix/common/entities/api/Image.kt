/*
 * Holds an image name and its URL; unlike ImageX it is not Parcelable.
 */
package com.zalnerix.common.entities.api

data class Image(
    val name: String,
    val url: String
)
