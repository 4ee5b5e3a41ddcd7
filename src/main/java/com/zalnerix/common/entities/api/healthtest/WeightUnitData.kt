/*
 * Holds a flat record of numeric readings, most paired with a description string, plus an id, two
 * date strings and a JSON string, and lets Android pass it between components as a Parcelable.
 * writeToParcel writes all 24 properties in declaration order. The private parcel constructor
 * reads them back in the same order with matching types. The platform finds the static CREATOR
 * field, whose Creator calls that constructor to rebuild the object.
 */
package com.zalnerix.common.entities.api.healthtest

import android.os.Parcel
import android.os.Parcelable

data class WeightUnitData(
    val adiposity: Double,
    val adiposityDescription: String,
    val ageMetabolica: Int,
    val assessment: String,
    val dailyCalories: Double,
    val dateScale: String,
    val dateScaleUTC: String,
    val id: Int,
    val imc: Double,
    val imcDescription: String,
    val massBone: Double,
    val massBoneDescription: String,
    val massFat: Double,
    val massFatDescription: String,
    val massMuscle: Double,
    val massMuscleDescription: String,
    val physicalValuation: Int,
    val scaleJSON: String,
    val tmbDescription: String,
    val tmd: Double,
    val water: Double,
    val waterDescription: String,
    val weighingType: Int,
    val weight: Double
) : Parcelable {

    /**
     * A Parcel stores no field names, so each read must match the write at the same position in
     * type and order. Adding, removing or swapping one field shifts every later read. Each !!
     * throws NullPointerException if a string comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble()
    )

    /**
     * The flags argument is ignored. The sequence of calls here is the layout that the private
     * constructor depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(adiposity)
        parcel.writeString(adiposityDescription)
        parcel.writeInt(ageMetabolica)
        parcel.writeString(assessment)
        parcel.writeDouble(dailyCalories)
        parcel.writeString(dateScale)
        parcel.writeString(dateScaleUTC)
        parcel.writeInt(id)
        parcel.writeDouble(imc)
        parcel.writeString(imcDescription)
        parcel.writeDouble(massBone)
        parcel.writeString(massBoneDescription)
        parcel.writeDouble(massFat)
        parcel.writeString(massFatDescription)
        parcel.writeDouble(massMuscle)
        parcel.writeString(massMuscleDescription)
        parcel.writeInt(physicalValuation)
        parcel.writeString(scaleJSON)
        parcel.writeString(tmbDescription)
        parcel.writeDouble(tmd)
        parcel.writeDouble(water)
        parcel.writeString(waterDescription)
        parcel.writeInt(weighingType)
        parcel.writeDouble(weight)
    }

    /**
     * Returning 0 declares that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WeightUnitData> {
        override fun createFromParcel(parcel: Parcel): WeightUnitData {
            return WeightUnitData(parcel)
        }

        /**
         * The platform fills the null slots later with createFromParcel results.
         */
        override fun newArray(size: Int): Array<WeightUnitData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeightUnitData> = Creator()
    }
}
