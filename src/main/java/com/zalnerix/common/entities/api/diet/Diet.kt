/*
 * Moves a diet across a Parcel by hand. writeToParcel writes the fields in declaration order and
 * CREATOR reads them back in that same order, so both lists must change together.
 */
package com.zalnerix.common.entities.api.diet

import android.os.Parcel
import android.os.Parcelable

/**
 * One diet (training day or rest day) with its intakes and macro summary.
 */
data class Diet(
    val id: Int,
    val intakes: ArrayList<Intake>,
    val kcalsCompleted: Double,
    val kcalsObjetive: Double,
    val proteinPercentage: Double,
    val hydratesPercentage: Double,
    val fatPercentage: Double
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeList(intakes)
        dest.writeDouble(kcalsCompleted)
        dest.writeDouble(kcalsObjetive)
        dest.writeDouble(proteinPercentage)
        dest.writeDouble(hydratesPercentage)
        dest.writeDouble(fatPercentage)
    }

    companion object CREATOR : Parcelable.Creator<Diet> {
        /**
         * intakes go through writeList and readArrayList with Intake's class loader. The unchecked
         * cast assumes the list held only Intake items.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = Diet(
            parcel.readInt(),
            parcel.readArrayList(Intake::class.java.classLoader) as ArrayList<Intake>,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<Diet?>(size)
    }
}
