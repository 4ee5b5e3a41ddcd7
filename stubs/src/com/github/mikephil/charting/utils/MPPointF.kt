// Stand-in for MPAndroidChart (not on Maven Central): a point with float coordinates.
package com.github.mikephil.charting.utils

class MPPointF(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f)
