// Stand-in for Google Fit (not served): results of history and session reads.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Session

class DataReadResponse(val buckets: List<Bucket>)

class SessionReadResponse(val sessions: List<Session>, private val dataSets: Map<Session, List<DataSet>>) {

    /** The data sets of session (which must be one of [sessions]) holding dataType. */
    fun getDataSet(session: Session, dataType: DataType): List<DataSet> {
        require(session in sessions) { "Attempting to read data for session $session which was not returned" }
        return dataSets[session].orEmpty().filter { it.dataType == dataType }
    }
}
