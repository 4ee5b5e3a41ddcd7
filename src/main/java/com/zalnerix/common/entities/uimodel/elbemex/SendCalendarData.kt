/*
 * Holds a title, a date, and start and end times as integers.
 */
package com.zalnerix.common.entities.uimodel.elbemex

data class SendCalendarData(
    var title: String,
    var year: Int,
    var month: Int,
    var day: Int,
    var hourInit: Int,
    var minuteInit: Int,
    var hourEnd: Int,
    var minuteEnd: Int,
)
