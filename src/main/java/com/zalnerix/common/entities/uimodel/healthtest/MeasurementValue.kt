/*
 * Holds one float reading with its date string and flattens both into a Parcel; MeasurementsInfo
 * calls writeToParcel and CREATOR directly for each element of its list.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import android.os.Parcel
import android.os.Parcelable

data class MeasurementValue(
    var perimeterValue: Float,
    var date: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(perimeterValue)
        parcel.writeString(date)
    }


    class Creator : Parcelable.Creator<MeasurementValue> {
        override fun createFromParcel(parcel: Parcel): MeasurementValue {
            // Reads in write order, the float and then the string; a null date in the parcel makes
            // the !! throw.
            return MeasurementValue(
                parcel.readFloat(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MeasurementValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeasurementValue> = Creator()
    }
}
