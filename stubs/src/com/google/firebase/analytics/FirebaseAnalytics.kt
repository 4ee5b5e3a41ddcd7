// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served): keeps logged events in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** Every event logged since start (or since [events] was cleared), in order: name to its parameters. */
    val events: MutableList<Pair<String, Bundle?>> = mutableListOf()

    /**
     * Records only; unlike Firebase, nothing is uploaded.
     */
    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events.add(name to params) }
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
