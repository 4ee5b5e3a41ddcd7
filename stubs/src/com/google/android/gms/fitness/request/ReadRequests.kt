// Stand-in for Google Fit (not served): requests for history data and sessions.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    val aggregatedDataTypes: List<DataType>,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val bucketDurationMillis: Long
) {
    class Builder {
        private val types = mutableListOf<DataType>()
        private var start = 0L
        private var end = 0L
        private var bucket = 0L

        fun aggregate(dataType: DataType): Builder = apply { if (dataType !in types) types.add(dataType) }
        /**
         * Takes any duration, even zero or negative; Google Fit rejects a duration that is not
         * positive.
         */
        fun bucketByTime(duration: Int, unit: TimeUnit): Builder = apply { bucket = unit.toMillis(duration.toLong()) }
        fun setTimeRange(start: Long, end: Long, unit: TimeUnit): Builder = apply {
            this.start = unit.toMillis(start)
            this.end = unit.toMillis(end)
        }
        fun build(): DataReadRequest {
            check(start > 0L) { "Invalid start time: $start" }
            check(end > start) { "Invalid end time: $end" }
            check(types.isNotEmpty()) { "Must add at least one data source (aggregated or detailed)" }
            return DataReadRequest(types.toList(), start, end, bucket)
        }
    }
}

class SessionReadRequest private constructor(
    val dataTypes: List<DataType>,
    val startTimeMillis: Long,
    val endTimeMillis: Long
) {
    class Builder {
        private val types = mutableListOf<DataType>()
        private var start = 0L
        private var end = 0L

        fun read(dataType: DataType): Builder = apply { if (dataType !in types) types.add(dataType) }
        /**
         * Has no effect here; in Google Fit it widens the read to sessions written by every app.
         */
        fun readSessionsFromAllApps(): Builder = this
        fun setTimeInterval(start: Long, end: Long, unit: TimeUnit): Builder = apply {
            this.start = unit.toMillis(start)
            this.end = unit.toMillis(end)
        }
        fun build(): SessionReadRequest {
            require(start > 0L) { "Invalid start time: $start" }
            require(end > start) { "Invalid end time: $end" }
            return SessionReadRequest(types.toList(), start, end)
        }
    }
}
