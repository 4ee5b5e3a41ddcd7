/*
 * Groups MeasurementValue readings under a MuscleGroup and a unit. It writes to a Parcel the group
 * name, the unit, a count and then each value inline, and Creator reads back that exact sequence.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import android.os.Parcel
import android.os.Parcelable

data class MeasurementsInfo(
    var type: MuscleGroup,
    var unit: String,
    var values: ArrayList<MeasurementValue>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(unit)
        // The reader depends on this count to know where the list ends.
        parcel.writeInt(values.size)
        values.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MeasurementsInfo> {
        override fun createFromParcel(parcel: Parcel): MeasurementsInfo {
            val type = MuscleGroup.valueOf(parcel.readString()!!)
            val unit = parcel.readString()!!
            // For a size of 3 the loop reads three MeasurementValue records; for 0 the range 1..0
            // is empty and none are read.
            val size = parcel.readInt()
            val values = ArrayList<MeasurementValue>(size)
            ((1..size)
                .toList()).forEach { _ ->
                values.add(MeasurementValue.CREATOR.createFromParcel(parcel))
            }
            return MeasurementsInfo(type, unit, values)
        }

        override fun newArray(size: Int): Array<MeasurementsInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeasurementsInfo> = Creator()
    }
}
