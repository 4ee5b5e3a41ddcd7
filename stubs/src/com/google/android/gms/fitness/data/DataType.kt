// Stand-in for Google Fit (com.google.android.gms:play-services-fitness, not served): the data types the app reads.
package com.google.android.gms.fitness.data

class DataType private constructor(val name: String, vararg val fields: Field) {

    override fun toString(): String = "DataType{$name}"

    companion object {
        @JvmField val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta", Field.FIELD_STEPS)
        @JvmField val TYPE_DISTANCE_DELTA = DataType("com.google.distance.delta", Field.FIELD_DISTANCE)
        @JvmField val TYPE_HEART_RATE_BPM = DataType("com.google.heart_rate.bpm", Field.FIELD_BPM)
        @JvmField val TYPE_CALORIES_EXPENDED = DataType("com.google.calories.expended", Field.FIELD_CALORIES)
        @JvmField val TYPE_MOVE_MINUTES = DataType("com.google.active_minutes", Field.FIELD_DURATION)
        @JvmField val TYPE_ACTIVITY_SEGMENT = DataType("com.google.activity.segment", Field.FIELD_ACTIVITY)
        @JvmField val TYPE_SLEEP_SEGMENT = DataType("com.google.sleep.segment", Field.FIELD_SLEEP_SEGMENT_TYPE)
        @JvmField val TYPE_WEIGHT = DataType("com.google.weight", Field.FIELD_WEIGHT)
    }
}
