/*
 * Parcelable strength-test result for one muscle group, holding its StrengthRepetition entries
 * beside weight, repetitions and a date string; @Parcelize requires every field to be parcelable.
 */
package com.zalnerix.common.entities.api.healthtest.strengthtest

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StrengthTestDataItem(
    val idGroupMuscle: Int,
    val muscleGroupName: String,
    val repetitions: Int,
    val strengthRepetitions: ArrayList<StrengthRepetition>,
    val weight: Double,
    val dateTest: String
) : Parcelable
