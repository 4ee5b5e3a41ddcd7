// Stand-in for Google Fit (not served): the phone's Fit history, which a phone's Fit service keeps. The launcher loads it at
// the start from stubs/fit/records.json; HistoryClient and SessionsClient answer each read from it.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.fitness.result.SessionReadResponse
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

object FitRecords {
    private class Record(val type: DataType, val start: Long, val end: Long, val value: Double)

    private val types = listOf(DataType.TYPE_STEP_COUNT_DELTA, DataType.TYPE_DISTANCE_DELTA, DataType.TYPE_HEART_RATE_BPM,
        DataType.TYPE_CALORIES_EXPENDED, DataType.TYPE_MOVE_MINUTES, DataType.TYPE_ACTIVITY_SEGMENT,
        DataType.TYPE_SLEEP_SEGMENT, DataType.TYPE_WEIGHT)
    private var records = emptyList<Record>()
    private var sessions = emptyList<Session>()

    /**
     * {"records": [{"type", "day", "from", "to", "value"}], "sessions": [{"activity", "day", "from", "to"}]}: day counts back
     * from today, from/to are local times (a "to" before "from" falls on the next day; a reading has no "to"), value is in
     * the type's unit (steps, metres, minutes, kcal, bpm).
     */
    @JvmStatic
    fun load(file: File) {
        val root = file.reader().use { JsonParser.parseReader(it).asJsonObject }
        records = root.getAsJsonArray("records").map { it.asJsonObject }.map { r ->
            val (start, end) = span(r)
            Record(types.first { it.name == r["type"].asString }, start, end, r["value"].asDouble)
        }
        sessions = root.getAsJsonArray("sessions").map { it.asJsonObject }.map { s ->
            val (start, end) = span(s)
            Session(s["activity"].asString, start, end)
        }
    }

    private fun span(o: JsonObject): Pair<Long, Long> {
        val day = LocalDate.now().minusDays(o["day"].asLong)
        val from = LocalTime.parse(o["from"].asString)
        val to = o["to"]?.let { LocalTime.parse(it.asString) } ?: from
        val zone = ZoneId.systemDefault()
        return day.atTime(from).atZone(zone).toInstant().toEpochMilli() to
            (if (to < from) day.plusDays(1) else day).atTime(to).atZone(zone).toInstant().toEpochMilli()
    }

    /**
     * The range cut into buckets of the asked length (one bucket without bucketing); in each, per aggregated type, the
     * records that start in it: a delta type's values summed into one point, heart-rate readings as they are.
     */
    internal fun read(request: DataReadRequest): DataReadResponse {
        // Without bucketing, the whole range is one bucket here; Google Fit would return no
        // buckets and put such results in the response's data sets.
        val length = request.bucketDurationMillis.takeIf { it > 0 } ?: (request.endTimeMillis - request.startTimeMillis)
        val buckets = (request.startTimeMillis until request.endTimeMillis step length).map { from ->
            val to = minOf(from + length, request.endTimeMillis)
            Bucket(request.aggregatedDataTypes.map { type ->
                val found = records.filter { it.type == type && it.start >= from && it.start < to }
                DataSet(type, when {
                    // Heart-rate readings come back one point each under the input type; Google
                    // Fit aggregates them into one summary point (average, max, min) per bucket.
                    type == DataType.TYPE_HEART_RATE_BPM -> found.map { point(type, it.start, it.value) }
                    found.isEmpty() -> emptyList()
                    else -> listOf(point(type, to, found.sumOf { it.value }))
                })
            })
        }
        return DataReadResponse(buckets)
    }

    /** The sessions that end in the interval (a night counts for the day it ends), each with its records of the asked types. */
    internal fun read(request: SessionReadRequest): SessionReadResponse {
        val ms = TimeUnit.MILLISECONDS
        val found = sessions.filter { it.getEndTime(ms) in request.startTimeMillis..request.endTimeMillis }
        return SessionReadResponse(found, found.associateWith { s ->
            request.dataTypes.map { type ->
                DataSet(type, records.filter { it.type == type && it.start >= s.getStartTime(ms) && it.end <= s.getEndTime(ms) }
                    .map { point(type, it.end, it.value) })
            }
        })
    }

    private fun point(type: DataType, at: Long, value: Double) = DataPoint(type, at, mapOf(type.fields[0] to value))
}
