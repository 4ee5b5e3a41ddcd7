/*
 * Describes one center offered at registration and makes it Parcelable by writing its five fields
 * in declaration order and rebuilding them in that same order.
 */
package com.zalnerix.common.entities.api.register.centers

import android.os.Parcel
import android.os.Parcelable

data class CenterRegisterInfo(
    val id: Int,
    val name: String,
    val publicToken: String,
    val publicLOPDUrl: String,
    val isImperialMetric: Boolean
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(publicToken)
        parcel.writeString(publicLOPDUrl)
        // Written as 1 or 0, and any nonzero int is read back as true.
        parcel.writeInt(if (isImperialMetric) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CenterRegisterInfo> {
        /**
         * Reads must follow the exact order that writeToParcel writes, and each !! throws if a
         * string slot comes back null.
         */
        override fun createFromParcel(parcel: Parcel): CenterRegisterInfo {
            return CenterRegisterInfo(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                publicToken = parcel.readString()!!,
                publicLOPDUrl = parcel.readString()!!,
                isImperialMetric = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CenterRegisterInfo?> {
            return arrayOfNulls(size)
        }
    }

}
