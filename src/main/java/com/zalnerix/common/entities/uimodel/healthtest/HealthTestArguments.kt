/*
 * Carries an optional test name and a required ProgressProfileOptionsType through an Android
 * Parcel. Both are written as strings, and the CREATOR field rebuilds them in the same order.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import android.os.Parcel
import android.os.Parcelable
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType

data class HealthTestArguments(
    val nameTest: String? = null,
    val typeHealthTest: ProgressProfileOptionsType
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameTest)
        // The enum is stored by its constant name, so the valueOf call in createFromParcel needs
        // that name to still exist when the parcel is read.
        parcel.writeString(typeHealthTest.name)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<HealthTestArguments> {
        override fun createFromParcel(parcel: Parcel) = HealthTestArguments(
            parcel.readString(),
            ProgressProfileOptionsType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<HealthTestArguments?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthTestArguments> = Creator()
    }
}
