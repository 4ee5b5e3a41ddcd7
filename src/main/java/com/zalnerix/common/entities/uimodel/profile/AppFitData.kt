/*
 * Mutable fitness metrics, all null by default; distance and heart rate are strings.
 */
package com.zalnerix.common.entities.uimodel.profile

data class AppFitData (
    var activeTime:Int? = null,
    var caloriesConsumed:Int? = null,
    var distanceTraveled:String? = null,
    var heartRate:String? = null,
    var steps:Int? = null
)
