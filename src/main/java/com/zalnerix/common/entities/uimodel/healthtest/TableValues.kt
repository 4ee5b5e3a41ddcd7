/*
 * Wraps a list of strings as a Parcelable, written as an int count then each string, the format
 * TableData depends on when it parcels its columns.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import android.os.Parcel
import android.os.Parcelable

 data class TableValues(
     var values: ArrayList<String>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TableValues> {
            override fun createFromParcel(parcel: Parcel) = TableValues(parcel)
            override fun newArray(size: Int): Array<TableValues?> = arrayOfNulls(size)
        }
    }

    // Strings are read back as written, null entries included
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        ArrayList<String?>().apply {
            // A count of zero yields an empty list.
            repeat(parcel.readInt()) {
                add(parcel.readString())
            }
        } as ArrayList<String>,
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            keep(values.size) {
                repeat(it) {
                    writeString(values[it])
                }
            }
        }

    /**
     * Writes the size first, then passes it to the block as the loop bound.
     */
    private fun Parcel.keep(value: Int, execute: Parcel.(value: Int) -> Unit) {
        writeInt(value)
        execute(value)
    }
}
