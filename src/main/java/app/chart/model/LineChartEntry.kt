/*
 * Describes one chart line: its color, points, axis side, unit, granularity and optional bounds,
 * and moves them to and from a Parcel. The boolean is stored as 1 or 0, and each nullable bound as
 * a presence flag int followed by the float only when present.
 */
package app.chart.model

import android.os.Parcel
import android.os.Parcelable
import com.github.mikephil.charting.data.Entry

/**
 * Parcel order is color, entry count and entries, rightDependency, unit, granularity, then
 * minValue and maxValue; both sides must agree.
 */
data class LineChartEntry(
    var color: Int,
    var entries: ArrayList<Entry>,
    var rightDependency: Boolean = false,
    var unit: String = "",
    var granularity: Float = 10f,
    var minValue: Float? = null,
    var maxValue: Float? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LineChartEntry> {
        override fun createFromParcel(parcel: Parcel): LineChartEntry {
            val color = parcel.readInt()

            val entries = ArrayList<Entry>()
            repeat(parcel.readInt()) {
                entries.add(parcel.readParcelable(LineChartEntry::class.java.classLoader))
            }
            // Any non-zero int reads as true, though the writer only emits 1 or 0.
            val rightDependency = parcel.readInt()!=0
            val unit = parcel.readString()
            val granularity = parcel.readFloat()

            // A flag of 0 means no float follows, so with a null minValue the very next int read
            // is the maxValue flag.
            val minValue:Float? = if(parcel.readInt()!=0) parcel.readFloat() else null
            val maxValue:Float? = if(parcel.readInt()!=0) parcel.readFloat() else null
            return LineChartEntry(color, entries, rightDependency, unit, granularity, minValue, maxValue)
        }

        override fun newArray(size: Int): Array<LineChartEntry?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.color)

        parcel.writeInt(this.entries.size)
        // Each point is written with its class name, so reading needs a class loader that can
        // resolve Entry.
        this.entries.forEach { parcel.writeParcelable(it, flags) }

        parcel.writeInt(if(this.rightDependency) 1 else 0)
        parcel.writeString(this.unit)
        parcel.writeFloat(this.granularity)

        // let returns the Unit from writeFloat, which is not null, so the elvis branch runs only
        // when minValue itself is null.
        this.minValue?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)

        this.maxValue?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
    }
}
