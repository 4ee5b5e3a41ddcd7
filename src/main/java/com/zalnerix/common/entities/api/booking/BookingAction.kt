/*
 * Carries one booking action, with its id, name, optional description, action type and two task
 * ids, and lets Android pass it between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, because a parcel is read back by
 * position.
 */
package com.zalnerix.common.entities.api.booking

import android.os.Parcel
import android.os.Parcelable
import com.zalnerix.common.entities.uimodel.elbemex.BookingActionType

data class BookingAction(
    var id: String,
    var name: String,
    var description: String?,
    var bookingActionType: BookingActionType,
    var idTask: Int,
    var idMemberGroupTask: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            writeString(description)
            // The enum is stored by its constant name and rebuilt with valueOf, so a name that no
            // longer matches a constant makes reading throw.
            writeString(bookingActionType.name)
            writeInt(idTask)
            writeInt(idMemberGroupTask)
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingAction> {
        override fun createFromParcel(parcel: Parcel): BookingAction {
            // Reads in the order the fields were written; id, name and type use !!, so a null
            // there throws, while description may come back null.
            return BookingAction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                BookingActionType
                    .valueOf(
                        parcel.readString()!!
                    ),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BookingAction?> {
            return arrayOfNulls(size)
        }
    }
}
