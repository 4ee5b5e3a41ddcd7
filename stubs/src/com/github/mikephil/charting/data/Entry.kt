// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not on Maven Central): a chart point.
package com.github.mikephil.charting.data

import android.os.Parcel
import android.os.Parcelable

open class Entry(var x: Float = 0f, var y: Float = 0f) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes only x and y, whereas MPAndroidChart's Entry also parcels its data object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(x)
        dest.writeFloat(y)
    }

    override fun toString(): String = "Entry, x: $x y: $y"

    companion object CREATOR : Parcelable.Creator<Entry> {
        override fun createFromParcel(source: Parcel): Entry = Entry(source.readFloat(), source.readFloat())
        override fun newArray(size: Int): Array<Entry?> = arrayOfNulls(size)
    }
}
