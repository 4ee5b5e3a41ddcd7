/*
 * Holds x-axis labels, line series and two text-style ints for a line chart, and carries them
 * across a Parcel. Labels and series are each written as a count followed by the items, and
 * reading follows that same order, so the write and read methods must change together.
 */
package app.chart.model

import android.os.Parcel
import android.os.Parcelable

data class LineChartData(
    var xVals: ArrayList<String>,
    var data: ArrayList<LineChartEntry>,
    var colorText: Int,
    var font: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LineChartData> {
        override fun createFromParcel(parcel: Parcel): LineChartData {

            val arrayxVals = ArrayList<String>()
            val sizeArrayxVals = parcel.readInt()
            repeat(sizeArrayxVals) { arrayxVals.add(parcel.readString()) }

            val lineChartEntry = ArrayList<LineChartEntry>()
            val sizeLineChartEntry = parcel.readInt()
            // Each series reads from the shared parcel cursor, so this relies on LineChartEntry
            // reading exactly what its writeToParcel wrote.
            repeat(sizeLineChartEntry) { lineChartEntry.add(LineChartEntry.createFromParcel(parcel)) }

            // Kotlin evaluates arguments left to right, so colorText is read before font, matching
            // the write order.
            return LineChartData(arrayxVals, lineChartEntry, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<LineChartData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(xVals.size)
        xVals.forEach { parcel.writeString(it) }

        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(colorText)
        parcel.writeInt(font)
    }
}
