/*
 * Holds one strength test reading (date string, weight, repetitions) and implements Parcelable so
 * it can be written to and rebuilt from an Android Parcel.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import android.os.Parcel
import android.os.Parcelable

data class StrenghtTestValue(
    var date: String,
    var weight: Float,
    var repetitions: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StrenghtTestValue> =
            object : Parcelable.Creator<StrenghtTestValue> {
                override fun createFromParcel(source: Parcel): StrenghtTestValue {
                    return StrenghtTestValue(source)
                }

                override fun newArray(size: Int): Array<StrenghtTestValue?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Reads fields in the order writeToParcel writes them; a null date string throws because of
     * the !! assertion.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readFloat(),
        source.readInt(),
    )

    override fun describeContents() = 0

    /**
     * Field order here must match the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(date)
        writeFloat(weight)
        writeInt(repetitions)
    }
}
