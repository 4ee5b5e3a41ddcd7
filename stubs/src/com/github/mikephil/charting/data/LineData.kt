// Stand-in for MPAndroidChart (not on Maven Central): the lines a chart shows.
package com.github.mikephil.charting.data

class LineData {
    val dataSets: MutableList<LineDataSet> = mutableListOf()

    fun addDataSet(dataSet: LineDataSet) { dataSets.add(dataSet) }

    /** Removes every line. */
    fun clearValues() { dataSets.clear() }
}
