/*
 * Stores a table as header strings plus TableValues columns and parcels it: each list goes out as
 * its size, then its items, and the Parcel constructor reads them back in that order.
 */
package com.zalnerix.common.entities.uimodel.healthtest

import android.os.Parcel
import android.os.Parcelable

data class TableData(
    var headers: ArrayList<String>,
    var columns: ArrayList<TableValues>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TableData> {
            override fun createFromParcel(parcel: Parcel) = TableData(parcel)
            override fun newArray(size: Int): Array<TableData?> = arrayOfNulls(size)
        }
    }

    // Header strings are read back as written, null entries included
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        ArrayList<String?>().apply {
            // The count written by keep sets how many header strings are read.
            repeat(parcel.readInt()) {
                add(parcel.readString())
            }
        } as ArrayList<String>,
        ArrayList<TableValues>().apply {
            repeat(parcel.readInt()) {
                // Each column is rebuilt by the TableValues reader, which takes its own count and
                // strings from this parcel.
                add(TableValues.CREATOR.createFromParcel(parcel))
            }
        },
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            keep(headers.size) {
                repeat(it) {
                    writeString(headers[it])
                }
            }
            keep(columns.size) {
                repeat(it) {
                    columns[it].writeToParcel(parcel, 0)
                }
            }
        }

    /**
     * Writes the count before running the block, so the reader knows how many items follow.
     */
    private fun Parcel.keep(value: Int, execute: Parcel.(value: Int) -> Unit) {
        writeInt(value)
        execute(value)
    }
}
