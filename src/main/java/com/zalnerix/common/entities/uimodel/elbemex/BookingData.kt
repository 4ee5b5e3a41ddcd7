/*
 * Carries the values for one booking entry: date, hour, state and the info list are required,
 * while title, staff, places and other details may be null.
 */
package com.zalnerix.common.entities.uimodel.elbemex

import com.zalnerix.common.entities.api.booking.PlaceReservationData
import java.util.ArrayList

data class BookingData(
    var title: String? = null,
    var subtitle: String? = null,
    var id: Int? = null,
    var date: String,
    var hour: String,
    var remainingPlaces: Int? = null,
    var placesData: PlaceReservationData? = null,
    var favorite: Boolean = false,
    var colorStatus: String? = null,
    var idStaff: Int? = null,
    var staff: String? = null,
    var type: BookingState,
    var info: ArrayList<BookingInfo>,
)
