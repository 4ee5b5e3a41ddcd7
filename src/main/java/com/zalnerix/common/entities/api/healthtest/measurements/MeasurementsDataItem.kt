/*
 * Makes a measurement record Parcelable by hand: writeToParcel writes the four fields in
 * declaration order, and the nested Creator, reachable through CREATOR, reads them back in that
 * order.
 */
package com.zalnerix.common.entities.api.healthtest.measurements

import android.os.Parcel
import android.os.Parcelable

data class MeasurementsDataItem(
    val bodyPart: Int,
    val date: String,
    val id: Int,
    val perimeter: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bodyPart)
        parcel.writeString(date)
        parcel.writeInt(id)
        parcel.writeDouble(perimeter)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MeasurementsDataItem> {
        /**
         * Reads must follow the write order exactly (int, string, int, double); a null date makes
         * the assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): MeasurementsDataItem {
            return MeasurementsDataItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<MeasurementsDataItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MeasurementsDataItem> = Creator()
    }
}
