/*
 * Parcelable pair of a schedule id and an unparsed date string.
 */
package com.zalnerix.common.entities.uimodel.elbemex

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ElbeMexAction(
    val idSchedule: Int,
    val date: String
) : Parcelable
