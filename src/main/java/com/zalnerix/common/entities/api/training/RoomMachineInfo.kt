/*
 * Describes an exercise's machine and room as a Parcelable. writeToParcel writes the eight fields
 * in order, and CREATOR rebuilds the object through the private constructor, which reads them back
 * in that same order.
 */
package com.zalnerix.common.entities.api.training

import android.os.Parcel
import android.os.Parcelable

data class RoomMachineInfo(
    val idExercise: Int,
    val idMachine: Int,
    val idRoom: Int,
    val machineName: String,
    val machineNumber: String,
    val roomName: String,
    val urlMachine: String,
    val withOwnPicture: Boolean
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(idExercise)
            writeInt(idMachine)
            writeInt(idRoom)
            writeString(machineName)
            writeString(machineNumber)
            writeString(roomName)
            writeString(urlMachine)
            // The boolean is stored as an int, 1 or 0, and decoded as non-zero.
            writeInt(if (withOwnPicture) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<RoomMachineInfo> {
        override fun createFromParcel(parcel: Parcel): RoomMachineInfo {
            return RoomMachineInfo(parcel)
        }

        override fun newArray(size: Int): Array<RoomMachineInfo?> {
            return arrayOfNulls(size)
        }
    }
}
