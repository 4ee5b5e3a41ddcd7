package com.zalnerix.common.entities.api.diet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One intake of a diet day; idIntake is the intake type (see DietIntakeType).
 */
@Parcelize
data class Intake(
    val idIntake: Int,
    val name: String,
    var kcals: Int,
    val proteins: Double,
    val hydratos: Double,
    val fats: Double,
    val making: String,
    val isValidated: Boolean
) : Parcelable
