/*
 * Wraps a single yes/no preference so it can travel in a Parcel, and is also written inline inside
 * RegisterData's parcel.
 */
package com.zalnerix.common.entities.api.register

import android.os.Parcel
import android.os.Parcelable

data class Preference(
    val wantPreference: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int. When reading, any nonzero value becomes true, so 1
        // gives true and 0 gives false.
        parcel.writeInt(if (wantPreference) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Preference> {
        override fun createFromParcel(parcel: Parcel): Preference {
            return Preference(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Preference?> {
            return arrayOfNulls(size)
        }
    }
}
