// Stand-in for MPAndroidChart (not on Maven Central): the highlighted point of a chart.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
