/*
 * Holds one booking action and makes it Parcelable so Android can pass it between components.
 * writeToParcel and createFromParcel must handle the fields in the same order. Each nullable id
 * goes as a 1 or 0 presence flag, followed by its value only when present.
 */
package com.zalnerix.common.entities.uimodel.elbemex

import android.os.Parcel
import android.os.Parcelable

data class BookingAction(
    var idTask: Int? = null,
    var idMemberGroupTask: Int? = null,
    var idStaffAssignTask: Int? = null,
    var name: String,
    var description: String? = null,
    var type: BookingActionType,
    var urlPhoto: String? = null,
    var duration: Int = 0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null idTask writes just 0, so the reader takes one int and yields null.
        idTask?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        idMemberGroupTask?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        idStaffAssignTask?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(description)
        // The enum travels as its constant name; valueOf on read throws if no constant matches.
        parcel.writeString(type.name)
        parcel.writeString(urlPhoto)
        parcel.writeInt(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingAction> {
        override fun createFromParcel(parcel: Parcel): BookingAction {
            // Reads in write order; the !! on name relies on writeToParcel always writing it.
            return BookingAction(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readString(),
                BookingActionType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BookingAction?> {
            return arrayOfNulls(size)
        }
    }
}
