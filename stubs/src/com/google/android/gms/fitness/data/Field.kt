// Stand-in for Google Fit (not served): a field of a data type.
package com.google.android.gms.fitness.data

class Field private constructor(val name: String, val format: Int) {

    override fun toString(): String = name

    companion object {
        const val FORMAT_INT32 = 1
        const val FORMAT_FLOAT = 2

        @JvmField val FIELD_STEPS = Field("steps", FORMAT_INT32)
        @JvmField val FIELD_DISTANCE = Field("distance", FORMAT_FLOAT)
        @JvmField val FIELD_BPM = Field("bpm", FORMAT_FLOAT)
        @JvmField val FIELD_CALORIES = Field("calories", FORMAT_FLOAT)
        @JvmField val FIELD_DURATION = Field("duration", FORMAT_INT32)
        @JvmField val FIELD_ACTIVITY = Field("activity", FORMAT_INT32)
        @JvmField val FIELD_SLEEP_SEGMENT_TYPE = Field("sleep_segment_type", FORMAT_INT32)
        @JvmField val FIELD_WEIGHT = Field("weight", FORMAT_FLOAT)
    }
}
