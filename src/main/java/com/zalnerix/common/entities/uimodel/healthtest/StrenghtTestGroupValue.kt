/*
 * Names a group of StrenghtTestValue entries together with a TableData and parcels them in this
 * order: the name, the TableData's own inline form, a count, then each value. Creator reads the
 * same order through each nested type's CREATOR, so these writers and readers must stay aligned.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import android.os.Parcel
import android.os.Parcelable

data class StrenghtTestGroupValue(
    var name: String,
    var info: TableData,
    var values: ArrayList<StrenghtTestValue>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Written inline with no class tag, which is why the reader calls TableData.CREATOR
        // directly.
        info.writeToParcel(parcel, 0)
        parcel.writeInt(values.size)
        values.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StrenghtTestGroupValue> {
        override fun createFromParcel(parcel: Parcel): StrenghtTestGroupValue {
            val name = parcel.readString()!!
            val info = TableData.CREATOR.createFromParcel(parcel)
            // Reads the count written after the TableData; for 0 no StrenghtTestValue records are
            // read.
            val size = parcel.readInt()
            val values = ArrayList<StrenghtTestValue>(size)
            ((1..size)
                .toList()).forEach { _ ->
                values.add(StrenghtTestValue.CREATOR.createFromParcel(parcel))
            }
            return StrenghtTestGroupValue(
                name, info,
                values
            )
        }

        override fun newArray(size: Int): Array<StrenghtTestGroupValue?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StrenghtTestGroupValue> = Creator()
    }
}
