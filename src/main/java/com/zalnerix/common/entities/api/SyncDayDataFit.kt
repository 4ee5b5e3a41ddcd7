/*
 * Carries one day's activity totals for a device, with every field defaulting to blank or zero.
 */
package com.zalnerix.common.entities.api

data class SyncDayDataFit(
    var day: String = "",
    var deviceId: String = "",
    var minutes: Int = 0,
    var steps: Int = 0,
    var distance: Double = 0.0,
    var lpm: Int = 0,
    var timeSleep: Int = 0,
    var calories: Double = 0.0
) {
    /**
     * True only when all six numeric totals are zero. The day and deviceId fields are ignored.
     */
    val isEmpty: Boolean
        get() = minutes == 0 && distance == 0.0 && lpm == 0 && timeSleep == 0 && calories == 0.0 && steps == 0
}
