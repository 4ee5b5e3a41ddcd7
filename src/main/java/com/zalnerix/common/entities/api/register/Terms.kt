/*
 * Wraps a single consent flag so it can travel inside an Android Parcel.
 */
package com.zalnerix.common.entities.api.register

import android.os.Parcel
import android.os.Parcelable

data class Terms(
    val isAcceptedLOPD: Boolean,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is written as the int 1 or 0, and createFromParcel reads any nonzero int
        // back as true.
        dest.writeInt(if (isAcceptedLOPD) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Terms> {
        override fun createFromParcel(parcel: Parcel): Terms {
            return Terms(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Terms?> {
            return arrayOfNulls(size)
        }
    }
}
