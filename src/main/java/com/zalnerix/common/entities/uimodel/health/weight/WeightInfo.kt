/*
 * Carries one weight record through Android Parcels. writeToParcel writes id, date and hour, then
 * the nested WeightData. Creator reads them back in that same order and hands the nested part to
 * WeightData.CREATOR.
 */
package com.zalnerix.common.entities.uimodel.health.weight

import android.os.Parcel
import android.os.Parcelable

data class WeightInfo(
    var id: Int,
    var date: String,
    var hour: String,
    var data: WeightData
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(date)
        parcel.writeString(hour)
        // This must stay last and in step with createFromParcel, since Parcel reads are
        // positional.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<WeightInfo> {
        /**
         * readString returns nullable values, so !! throws if a null was written in place of date
         * or hour.
         */
        override fun createFromParcel(parcel: Parcel): WeightInfo = WeightInfo(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            WeightData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<WeightInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeightInfo> = Creator()
    }
}
