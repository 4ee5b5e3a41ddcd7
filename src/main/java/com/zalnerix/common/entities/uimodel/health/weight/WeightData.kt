/*
 * Carries one body-composition reading: a required weight and date, plus other metrics that
 * default to 0f when not supplied. It implements Parcelable so a reading can be passed between
 * Android components in Bundles and Intents.
 */
package com.zalnerix.common.entities.uimodel.health.weight

import android.os.Parcel
import android.os.Parcelable

data class WeightData(
    var weight: Float,
    var bodyFat: Float = 0f,
    var muscleMass: Float = 0f,
    var imc: Float = 0f,
    var visceralFat: Float = 0f,
    var basalMetabolism: Float = 0f,
    var boneMass: Float = 0f,
    var percentageWater: Float = 0f,
    var proteins: Float = 0f,
    var calories: Float = 0f,
    var adiposity: Float = 0f,
    var date: String,
):Parcelable{
    /**
     * Reads the values in exactly the order writeToParcel writes them. Reordering either side
     * shifts every value into the wrong field. A null date in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!
    ) {
    }

    /**
     * Writes eleven floats, then the date string, matching the read order of the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(weight)
        parcel.writeFloat(bodyFat)
        parcel.writeFloat(muscleMass)
        parcel.writeFloat(imc)
        parcel.writeFloat(visceralFat)
        parcel.writeFloat(basalMetabolism)
        parcel.writeFloat(boneMass)
        parcel.writeFloat(percentageWater)
        parcel.writeFloat(proteins)
        parcel.writeFloat(calories)
        parcel.writeFloat(adiposity)
        parcel.writeString(date)
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this static CREATOR to rebuild instances. newArray returns an array of the
     * requested size in which every slot is null.
     */
    companion object CREATOR : Parcelable.Creator<WeightData> {
        override fun createFromParcel(parcel: Parcel): WeightData {
            return WeightData(parcel)
        }

        override fun newArray(size: Int): Array<WeightData?> {
            return arrayOfNulls(size)
        }
    }
}
