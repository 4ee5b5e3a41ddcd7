/*
 * Parcelable record of one repetition entry, so it can be passed through Android Bundles and
 * Intents.
 */
package com.zalnerix.common.entities.api.healthtest.strengthtest

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StrengthRepetition(
    val progress: Int,
    val repetition: Int,
    val weightRM: Int,
    val weightRepetition: Int
) : Parcelable
