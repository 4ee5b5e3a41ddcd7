/*
 * Holds the same name and URL pair as Image, but @Parcelize makes it Parcelable so it can go into
 * Bundles and Intents.
 */
package com.zalnerix.common.entities.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageX(
    val name: String,
    val url: String
) : Parcelable
