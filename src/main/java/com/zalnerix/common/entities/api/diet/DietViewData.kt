package com.zalnerix.common.entities.api.diet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the diet screen opens with: the day's menu and which diet (0 training day, 1 rest day) to
 * show, or requestLOPD when the diet terms must be accepted first.
 */
@Parcelize
data class DietViewData(
    val menuDiet: MenuDietDay? = null,
    val dietPosition: Int = 0,
    val requestLOPD: Boolean = false
) : Parcelable
