/*
 * Carries ReservationHistoryItems in aaData, two record counts, an Extra and an untyped sEcho.
 */
package com.zalnerix.common.entities.api.booking

data class ReservationHistoryData(
    var aaData: List<ReservationHistoryItems>,
    val extra: Extra,
    val iTotalDisplayRecords: Int,
    val iTotalRecords: Int,
    val sEcho: Any
)
