// Stand-in for Google Fit (not served): one reading (a value per field at a time).
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class Value(private val number: Number) {
    fun asFloat(): Float = number.toFloat()
    fun asInt(): Int = number.toInt()
}

class DataPoint(val dataType: DataType, private val timestampMillis: Long, private val values: Map<Field, Number>) {

    /**
     * A missing field reads as 0; Google Fit throws for a field outside the type.
     */
    fun getValue(field: Field): Value = Value(values[field] ?: 0)

    fun getTimestamp(unit: TimeUnit): Long = unit.convert(timestampMillis, TimeUnit.MILLISECONDS)
}

class DataSet(val dataType: DataType, val dataPoints: List<DataPoint>)

class Bucket(val dataSets: List<DataSet>)

class Session(val activity: String, private val startMillis: Long, private val endMillis: Long) {
    fun getStartTime(unit: TimeUnit): Long = unit.convert(startMillis, TimeUnit.MILLISECONDS)
    fun getEndTime(unit: TimeUnit): Long = unit.convert(endMillis, TimeUnit.MILLISECONDS)
}
